/*
 * Suspends until the Wi-Fi monitor's state holds a network whose SSID equals the requested one,
 * with quotes stripped on both sides, and returns that network. A null ssid matches only a state
 * whose SSID is null.
 */
package app.discovery

import android.net.Network
import kotlinx.coroutines.flow.first

class WifiNetworkLookup(
    private val connector: WifiNetworkConnector,
    private val ssid: String?,
) {
    suspend fun lookup(): Network {
        while (true) {
            val network = connector.repository.wifiState
                .first { it.network != null && it.ssid?.unquote() == ssid?.unquote() }
                .network
            if (network != null) return network
        }
    }
}
