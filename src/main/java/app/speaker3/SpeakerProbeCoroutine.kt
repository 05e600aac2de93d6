/*
 * Holds a tracker, speaker URL and optional network so that probe can later pass them, with the
 * caller's scope, to the tracker's resolveNetwork.
 */
package app.speaker3

import android.net.Network
import com.dravovex.streamunlimitedapi.model.base.url.SpeakerUrl
import kotlinx.coroutines.CoroutineScope

class SpeakerProbeCoroutine(
    private val connectionManager: SpeakerNetworkTracker,
    private val speakerUrl: SpeakerUrl,
    private val network: Network?
) {
    suspend fun probe(scope: CoroutineScope): PingAllNetworksResult? {
        return connectionManager.resolveNetwork(scope, speakerUrl, network)
    }
}
