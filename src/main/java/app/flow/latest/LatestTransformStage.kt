package app.flow.latest

import app.speaker3.SpeakerItem
import app.speaker3.SpeakerRepository
import app.speaker3.WifiState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/**
 * The latest-only stage of speaker discovery: for each combination of foreground state, Wi-Fi
 * state and last refresh, the speakers' service discovery runs while the app is in the foreground
 * on a connected Wi-Fi. A newer combination cancels the running discovery and starts it again.
 */
class LatestTransformStage(private val owner: SpeakerRepository) :
    suspend (FlowCollector<SpeakerItem>, Triple<Boolean, WifiState, Long>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<SpeakerItem>, state: Triple<Boolean, WifiState, Long>) {
        val (foreground, wifi, _) = state
        if (foreground && wifi.isConnected) {
            collector.emitAll(owner.discovery.eventFlow)
        }
    }
}
