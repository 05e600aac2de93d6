package app.onboarding4

import flows.TransformedFlow

class ViewModelStateCoroutine(private val viewModel: OnboardingViewModel) {
    /**
     * Returns only when the flow completes or the coroutine is cancelled.
     */
    suspend operator fun invoke() {
        TransformedFlow(viewModel.speakerStore, 15)
            .collect(OnboardingStateCollector(viewModel, 0))
    }
}
