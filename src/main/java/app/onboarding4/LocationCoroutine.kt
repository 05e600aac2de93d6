/*
 * Feeds each location monitor state into an OnboardingStateCollector for the view model.
 */
package app.onboarding4

class LocationCoroutine(private val viewModel: OnboardingViewModel) {
    suspend operator fun invoke() {
        viewModel.locationMonitor.state.collect(OnboardingStateCollector(viewModel, 2))
    }
}
