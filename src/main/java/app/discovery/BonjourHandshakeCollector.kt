/*
 * Filters each discovered list of speakers down to the first one whose service name equals
 * hostName and whose handshake succeeds, and passes only that speaker to the upstream collector. A
 * list with no such speaker emits nothing.
 */
package app.discovery

import app.speaker3.SpeakerHelper
import app.speaker3.SpeakerOnNetwork
import app.speaker3.toSpeakerUrl
import kotlinx.coroutines.flow.FlowCollector

class BonjourHandshakeCollector(
    private val upstream: FlowCollector<SpeakerOnNetwork>,
    private val hostName: String
) : FlowCollector<List<SpeakerOnNetwork>> {
    override suspend fun emit(value: List<SpeakerOnNetwork>) {
        // First speaker with the requested service name that answers the handshake
        val neededSpeaker = value.firstOrNull {
            // Rejecting mismatched names first means the reachability check runs only for
            // candidates, in list order, and stops at the first success.
            if (it.device.serviceName != hostName) return@firstOrNull false
            Logger3.v("resolveByBonjourName Handshake started")
            val url = it.device.toSpeakerUrl()
            val isHandshakeFinished = SpeakerHelper.isSpeakerReachable(url, it.device.network?.socketFactory)
            Logger3.v("resolveByBonjourName Handshake finished: $isHandshakeFinished")
            isHandshakeFinished
        }
        if (neededSpeaker != null) {
            upstream.emit(neededSpeaker)
        }
    }
}
