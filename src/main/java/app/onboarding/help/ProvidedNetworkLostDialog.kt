/*
 * Supplies the provided-network-lost title and message to OnboardingHelpDialog; a positive click
 * passes NetworkSettingsAction to AppHelpers.reportError, the same action NoInitialNetworkDialog
 * reports.
 */
package app.onboarding.help

import androidx.fragment.app.FragmentManager
import com.dravovex.connect.R
import app.collections.util.AppHelpers

internal class ProvidedNetworkLostDialog : OnboardingHelpDialog() {

    companion object {
        val FRAGMENT_TAG: String = ProvidedNetworkLostDialog::class.java.name

        fun show(manager: FragmentManager) = ProvidedNetworkLostDialog().show(manager, FRAGMENT_TAG)
    }

    override fun getMessage() = getString(R.string.onboarding_manual_provided_network_lost_dialog_message)

    override fun getTitle() = getString(R.string.onboarding_manual_provided_network_lost_dialog_title)

    override fun performAction() {
        AppHelpers.reportError(NetworkSettingsAction)
    }
}
