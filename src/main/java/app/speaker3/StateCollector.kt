package app.speaker3

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

// Flow collector used by SpeakerNetworkTracker. Kind 0 stores the network id of wifi states that
// carry wifi info; any other kind stores the polling flag and restarts the job of every tracked
// speaker with a delay of 60 s (flag set) or 5 s (flag cleared).
internal class StateCollector(
    private val owner: SpeakerNetworkTracker,
    private val kind: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // Throws ClassCastException if a kind-0 collector receives anything but a
                // WifiState.
                val state = value as WifiState
                // States without wifi info keep the previously stored network id.
                if (state.wifiInfo != null) {
                    owner.wifiNetworkId = state.networkId
                }
            }
            else -> {
                // Kind 1 expects a Boolean. The flag is stored even when no speakers are tracked.
                owner.isSlowPolling = value as Boolean
                val old = owner.trackedUrls
                if (old.isNotEmpty()) {
                    val newMap: Map<Key, TrackedSpeaker> = old.map { (key, e) ->
                        e.job.cancel()
                        // Flag set gives 60000 ms and flag cleared gives 5000 ms. Every restarted
                        // monitor gets the same delay.
                        val delayTime = if (owner.isSlowPolling) 60000L else 5000L
                        val newJob = MainScope().launch(Dispatchers.IO) {
                            reachabilityCoroutine(owner, delayTime, e.speakerUrl, e.lastValueOptionalRef, e.lastUpdateValueOptionalRef, e.network, e.key)
                        }
                        key to TrackedSpeaker(
                            speakerUrl = e.speakerUrl,
                            network = e.network,
                            key = e.key,
                            job = newJob,
                            lastValueOptionalRef = e.lastValueOptionalRef,
                            lastUpdateValueOptionalRef = e.lastUpdateValueOptionalRef
                        )
                    }.toMap()
                    // The shared map is refilled in place so existing holders see the new jobs.
                    // The last-value refs carry over, so previous results survive the restart.
                    old.clear()
                    old.putAll(newMap)
                }
            }
        }
    }
}
