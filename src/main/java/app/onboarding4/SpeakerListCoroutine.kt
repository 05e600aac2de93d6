package app.onboarding4

import app.auth.userModel
import app.speakers.SpeakerOption

class SpeakerListCoroutine(
    private val viewModel: SectionState,
    private val device: SpeakerOption,
    private val listener: OnboardingHost
) {
    /**
     * Navigates even with no active session; onboardedSpeaker must be non-null.
     */
    suspend operator fun invoke() {
        viewModel.settings.userModel?.selectSpeaker(device.onboardedSpeaker!!)
        listener.navigateAfterOnboarding()
    }
}
