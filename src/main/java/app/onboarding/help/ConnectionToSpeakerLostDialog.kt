/*
 * Supplies the connection-to-speaker-lost title and message to OnboardingHelpDialog and relabels
 * the positive button as retry; a positive click passes EmptyState.INSTANCE to
 * AppHelpers.reportError.
 */
package app.onboarding.help

import androidx.fragment.app.FragmentManager
import com.dravovex.connect.R
import app.collections.util.AppHelpers
import app.discovery.EmptyState

internal class ConnectionToSpeakerLostDialog : OnboardingHelpDialog() {

    companion object {
        val FRAGMENT_TAG: String = ConnectionToSpeakerLostDialog::class.java.name

        fun show(manager: FragmentManager) = ConnectionToSpeakerLostDialog().show(manager, FRAGMENT_TAG)
    }

    /**
     * Only the label changes: the click still reaches performAction through the base class's
     * positive listener.
     */
    override fun getPositiveButtonText() = getString(R.string.onboarding_manual_retry_dialog_button)

    override fun getMessage() = getString(R.string.onboarding_manual_connection_to_speaker_lost_dialog_message)

    override fun getTitle() = getString(R.string.onboarding_manual_connection_to_speaker_lost_dialog_title)

    override fun performAction() {
        AppHelpers.reportError(EmptyState.INSTANCE)
    }
}
