/*
 * Keeps isConnected, a state flow, updated from the system's default-network callbacks. Each
 * callback, plus one call at construction, launches a WifiConnectedCheck in a new main-thread
 * scope. That check sets the flag from the given capabilities, the given network or, when it has
 * neither, from all known networks. connectionFlow just exposes the wifi monitor's wifiState.
 */
package connectivity

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.speaker3.WifiNetworkMonitor

class NetworkMonitor(
    val connectivityManager: ConnectivityManager,
    wifiMonitor: WifiNetworkMonitor
) {

    /**
     * Starts as true, so collectors see "connected" until the first check finishes.
     */
    val isConnected = MutableStateFlow(true)

    val connectionFlow = wifiMonitor.wifiState

    private fun checkConnection(
        network: Network? = null,
        capabilities: NetworkCapabilities? = null,
        delayFirst: Boolean = false
    ) {

        MainScope().launch {

            WifiConnectedCheck(
                delayFirst = delayFirst,
                capabilities = capabilities,
                monitor2 = this@NetworkMonitor,
                network = network
            ).run()
        }
    }

    init {

        checkConnection()

        NetworkRequest.Builder()
            .addCapability(
                NetworkCapabilities.NET_CAPABILITY_INTERNET
            )
            .addCapability(
                NetworkCapabilities.NET_CAPABILITY_VALIDATED
            )

        connectivityManager.registerDefaultNetworkCallback(
            object : ConnectivityManager.NetworkCallback() {

                // Passes delayFirst as true, so the check waits 100 ms before reading this
                // network's capabilities.
                override fun onAvailable(network: Network) {
                    checkConnection(
                        network,
                        null,
                        true
                    )
                }

                // Checks with the network alone, so the result depends on whatever capabilities
                // the manager still reports for it.
                override fun onLost(network: Network) {
                    checkConnection(
                        network,
                        null
                    )
                }

                override fun onCapabilitiesChanged(
                    network: Network,
                    networkCapabilities: NetworkCapabilities
                ) {
                    checkConnection(
                        network,
                        networkCapabilities
                    )
                }
            }
        )
    }
}
