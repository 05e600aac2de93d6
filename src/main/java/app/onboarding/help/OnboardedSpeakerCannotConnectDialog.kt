/*
 * Supplies the onboarded-speaker-cannot-connect title and message to OnboardingHelpDialog, with a
 * retry label on the positive button; that click passes EmptyState.INSTANCE to
 * AppHelpers.reportError.
 */
package app.onboarding.help

import androidx.fragment.app.FragmentManager
import com.dravovex.connect.R
import app.collections.util.AppHelpers
import app.discovery.EmptyState

internal class OnboardedSpeakerCannotConnectDialog : OnboardingHelpDialog() {

    companion object {
        val FRAGMENT_TAG: String = OnboardedSpeakerCannotConnectDialog::class.java.name

        fun show(manager: FragmentManager) = OnboardedSpeakerCannotConnectDialog().show(manager, FRAGMENT_TAG)
    }

    /**
     * The relabelled button still runs performAction below, through the base class's listener.
     */
    override fun getPositiveButtonText() = getString(R.string.onboarding_manual_retry_dialog_button)

    override fun getMessage() = getString(R.string.onboarding_manual_oboarded_speaker_cannot_connect_dialog_message)

    override fun getTitle() = getString(R.string.onboarding_manual_oboarded_speaker_cannot_connect_dialog_title)

    override fun performAction() {
        AppHelpers.reportError(EmptyState.INSTANCE)
    }
}
