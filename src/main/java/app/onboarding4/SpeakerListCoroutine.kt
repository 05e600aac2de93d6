package app.onboarding4

import app.speakers.SpeakerOption

class SpeakerListCoroutine(
    private val viewModel: SectionState,
    private val device: SpeakerOption,
    private val listener: OnboardingHost
) {
    /**
     * Navigates even with no active controller; speakerDevice must be non-null.
     */
    suspend operator fun invoke() {
        viewModel.deviceManager.activeController()?.select(device.speakerDevice!!)
        listener.navigateAfterOnboarding()
    }
}
