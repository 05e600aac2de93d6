/*
 * Pings the given speaker URL on one specific network through the manager's speakerUpdater.
 */
package app.speaker5

import android.net.Network
import com.dravovex.streamunlimitedapi.model.base.url.SpeakerUrl

class ResolveNetworkUrl(private val manager: DeviceManager, private val url: SpeakerUrl, private val network: Network) {
    suspend fun resolve() = manager.speakerUpdater.pingNetwork(url, network)
}
