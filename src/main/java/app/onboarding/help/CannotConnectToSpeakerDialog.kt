/*
 * Supplies the cannot-connect-to-speaker title and message strings to OnboardingHelpDialog, which
 * builds the dialog and its buttons; a positive click passes EmptyState.INSTANCE to
 * AppHelpers.reportError.
 */
package app.onboarding.help

import androidx.fragment.app.FragmentManager
import com.dravovex.connect.R
import app.collections.util.AppHelpers
import app.discovery.EmptyState

internal class CannotConnectToSpeakerDialog : OnboardingHelpDialog() {

    companion object {
        val FRAGMENT_TAG: String = CannotConnectToSpeakerDialog::class.java.name

        /**
         * The class name is the tag, so a FragmentManager lookup by tag finds this dialog.
         */
        fun show(manager: FragmentManager) = CannotConnectToSpeakerDialog().show(manager, FRAGMENT_TAG)
    }

    override fun getMessage() = getString(R.string.onboarding_manual_cannot_connect_to_speaker_dialog_message)

    override fun getTitle() = getString(R.string.onboarding_manual_cannot_connect_to_speaker_dialog_title)

    override fun performAction() {
        AppHelpers.reportError(EmptyState.INSTANCE)
    }
}
