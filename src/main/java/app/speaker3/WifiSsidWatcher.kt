package app.speaker3

import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.CoroutineScope

class WifiSsidWatcher(private val owner: SpeakerNetworkTracker) {

    /**
     * Feeds each foreground state to StateCollector. This suspends for as long as collection runs.
     */
    suspend fun run(scope: CoroutineScope) {
        // The first value is the state the pollers started with; later ones switch them between
        // the foreground and the slower background interval.
        owner.configRepository.foreground.drop(1).map { !it }.collect(StateCollector(owner, 1))
    }
}
