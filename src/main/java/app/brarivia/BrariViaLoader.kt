/*
 * Feeds each latest pair of discovered speakers and onboarding-over event to the classifier,
 * cancelling a classify still running when a new pair arrives.
 */
package app.brarivia

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine

class BrariViaLoader(private val viewModel: BrariViaViewModel) {

    suspend fun load() {
        viewModel.speakerDiscovery.flow
            .combine(viewModel.onboardingOver, ::Pair)
            .collectLatest(SpeakerListClassifier(viewModel)::classify)
    }
}
