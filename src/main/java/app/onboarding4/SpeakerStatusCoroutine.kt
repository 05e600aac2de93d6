/*
 * Combines network state, a transformed speaker store and onboarding state into a triple,
 * re-emitted on any change after all three emit, for an OnboardingStateCollector.
 */
package app.onboarding4

import flows.TransformedFlow
import kotlinx.coroutines.flow.combine

class SpeakerStatusCoroutine(private val viewModel: OnboardingViewModel) {
    suspend operator fun invoke() {
        combine(
            viewModel.networkMonitor.state,
            TransformedFlow(viewModel.speakerStore, 16),
            viewModel.onboardingStateStore,
        ) { network, speakers, onboardingState ->
            Triple(network, speakers, onboardingState)
        }.collect(OnboardingStateCollector(viewModel, 1))
    }
}
