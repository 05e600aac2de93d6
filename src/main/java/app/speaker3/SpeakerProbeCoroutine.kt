package app.speaker3

import android.net.Network
import com.dravovex.streamunlimitedapi.model.base.url.SpeakerUrl
import vk.e0_2

class SpeakerProbeCoroutine(
    private val connectionManager: SpeakerNetworkTracker,
    private val speakerUrl: SpeakerUrl,
    private val network: Network?
) {
    /**
     * A null network is passed unchanged to resolveNetwork.
     */
    suspend fun probe(scope: e0_2): Network? {
        return connectionManager.resolveNetwork(scope, speakerUrl, network)
    }
}
