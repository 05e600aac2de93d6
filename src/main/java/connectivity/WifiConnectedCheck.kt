/*
 * Recomputes a NetworkMonitor's isConnected flag once. It tries three sources in a fixed order:
 * the capabilities passed in, then the passed network's current capabilities, then a scan of all
 * networks. The first source present decides the flag, and the method returns.
 */
package connectivity

import android.net.Network
import android.net.NetworkCapabilities
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import app.speaker3.FastRequestCheck
import app.collections.util.AppHelpers
import timber.log.Timber

public class WifiConnectedCheck(
    private val delayFirst: Boolean,
    private val capabilities: NetworkCapabilities?,
    private val monitor2: NetworkMonitor,
    private val network: Network?
) {

    public suspend fun run(
    ) {

        if (
            delayFirst
        ) {

            // In the shown callers, only onAvailable sets this delay.
            delay(100L)
        }

        capabilities?.let {

            monitor2.isConnected.value =
                AppHelpers.isInternetValidated(it)
            return
        }

        network?.let {

            // A null capabilities result is not equal to true, so a network the manager no longer
            // knows sets the flag to false.
            monitor2.isConnected.value =
                monitor2.connectivityManager.getNetworkCapabilities(it)?.let(AppHelpers::isInternetValidated) == true
            return
        }

        // Without a specific network, any validated or reachable network counts as connected
        monitor2.isConnected.value = monitor2.connectivityManager.allNetworks.any {
            try {
                // For each network, validated capabilities decide without a request; otherwise a
                // request check with a 2-second timeout runs on the IO dispatcher.
                monitor2.connectivityManager.getNetworkCapabilities(it)?.let(AppHelpers::isInternetValidated) == true || withContext(
                    Dispatchers.IO
                ) {
                    FastRequestCheck(
                        2_000L,
                        "https://cdn.example",
                        null
                    ).check()
                }
            } catch (e: Exception) {
                Timber.d(
                    e,
                    "Cannot define WiFi is connected or not"
                )

                // An exception marks only this network as not connected, and any() moves on to the
                // next one.
                false
            }
        }
    }
}
