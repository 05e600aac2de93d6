package app.discovery

import android.net.Network
import app.browse.SourceFetcher
import kotlinx.coroutines.flow.firstOrNull

class WifiNetworkLookup(
    private val connector: WifiNetworkConnector,
    private val ssid: String?,
) {
    suspend fun lookup(): Network {
        // Retries until a network appears. Only cancellation of the caller, such as awaitNetwork's
        // timeout, ends the loop.
        while (true) {
            val network = SourceFetcher(connector.repository.wifiState, ssid, 7)
                .firstOrNull()
                ?.network
            if (network != null) return network
        }
    }
}
