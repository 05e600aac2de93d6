/*
 * Supplies the onboarded-speaker-lost title and message to OnboardingHelpDialog, keeping the
 * default OK label; a positive click passes ReconnectAction to AppHelpers.reportError.
 */
package app.onboarding.help

import androidx.fragment.app.FragmentManager
import com.dravovex.connect.R
import app.collections.util.AppHelpers

internal class OnboardedSpeakerLostDialog : OnboardingHelpDialog() {

    companion object {
        val FRAGMENT_TAG: String = OnboardedSpeakerLostDialog::class.java.name

        fun show(manager: FragmentManager) = OnboardedSpeakerLostDialog().show(manager, FRAGMENT_TAG)
    }

    override fun getMessage() = getString(R.string.onboarding_manual_oboarded_speaker_lost_dialog_message)

    override fun getTitle() = getString(R.string.onboarding_manual_oboarded_speaker_lost_dialog_title)

    override fun performAction() {
        AppHelpers.reportError(ReconnectAction)
    }
}
