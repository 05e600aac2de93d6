package app.speaker3

import flows.OwnerBoundFlow
import flowtransforms.FlowTransform
import kotlinx.coroutines.CoroutineScope

class WifiSsidWatcher(private val owner: SpeakerNetworkTracker) {

    /**
     * Feeds each foreground state to StateCollector. This suspends for as long as collection runs.
     */
    suspend fun run(scope: CoroutineScope) {
        val source = kotlin.jvm.internal.l_2.y(kotlin.jvm.internal.l_2.z(owner.configRepository.state, 1))
        OwnerBoundFlow(FlowTransform(source, 12), owner, 6).collect(StateCollector(owner, 1))
    }
}
