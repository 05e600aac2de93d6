/*
 * Supplies the no-initial-network title and message to OnboardingHelpDialog; a positive click
 * passes NetworkSettingsAction to AppHelpers.reportError, as the two provided-network dialogs also
 * do.
 */
package app.onboarding.help

import androidx.fragment.app.FragmentManager
import com.dravovex.connect.R
import app.collections.util.AppHelpers

internal class NoInitialNetworkDialog : OnboardingHelpDialog() {
    companion object {
        val FRAGMENT_TAG: String = NoInitialNetworkDialog::class.java.name

        fun show(manager: FragmentManager) = NoInitialNetworkDialog().show(manager, FRAGMENT_TAG)
    }

    override fun getMessage() = getString(R.string.onboarding_manual_no_initial_network_dialog_message)

    override fun getTitle() = getString(R.string.onboarding_manual_no_initial_network_dialog_title)

    override fun performAction() {
        AppHelpers.reportError(NetworkSettingsAction)
    }
}
