/*
 * Supplies the unexpected-error title and message to OnboardingHelpDialog; a positive click passes
 * ReconnectAction to AppHelpers.reportError, as OnboardedSpeakerLostDialog does.
 */
package app.onboarding.help

import androidx.fragment.app.FragmentManager
import com.dravovex.connect.R
import app.collections.util.AppHelpers

internal class UnexpectedErrorDialog : OnboardingHelpDialog() {

    companion object {
        val FRAGMENT_TAG: String = UnexpectedErrorDialog::class.java.name

        fun show(manager: FragmentManager) = UnexpectedErrorDialog().show(manager, FRAGMENT_TAG)
    }

    override fun getMessage() = getString(R.string.onboarding_manual_unexpected_error_dialog_message)

    override fun getTitle() = getString(R.string.onboarding_manual_unexpected_error_dialog_title)

    override fun performAction() {
        AppHelpers.reportError(ReconnectAction)
    }
}
