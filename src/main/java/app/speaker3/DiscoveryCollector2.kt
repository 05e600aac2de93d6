package app.speaker3

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

// Connectivity-state flow collector: observes the network manager's connectivity state and delegates
// to DiscoveryToggleAction() for each distinct emission. Isolates the flow-observation side-effect from the
// toggle logic.
internal class DiscoveryCollector2(private val repository: SpeakerRepository) {

    /**
     * Suspends until the state flow completes. Repeated equal values are dropped, so each real
     * change toggles discovery once. A fresh stateless action handles each value.
     */
    suspend fun collect(scope: CoroutineScope) {
        repository.networkManager.connectivityState
            .onEach { connected ->
                DiscoveryToggleAction(repository).invoke(connected)
            }
            .collect()
    }
}
