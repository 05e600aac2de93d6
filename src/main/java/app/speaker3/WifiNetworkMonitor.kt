/*
 * Tracks Wi-Fi state as a StateFlow, rebuilding a full snapshot from ConnectivityManager and
 * WifiManager each time the Wi-Fi callback reports a network available or lost. It also rebuilds
 * the snapshot on runOnMain, and when the app returns to the foreground, when the callback is
 * registered again. Every snapshot goes through updateState, which publishes it only if it differs
 * from the current value. connectivityState then derives a connected flag from the published
 * value. refreshState and updateState lock the same instance, so refreshes that overlap are
 * applied one at a time.
 */
package app.speaker3

import android.net.ConnectivityManager
import android.net.ConnectivityManager.NetworkCallback
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.WifiManager
import app.foreground.ForegroundDetector
import app.collections.util.AppHelpers
import com.google.common.util.concurrent.RateLimiter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import timber.log.Timber

class WifiNetworkMonitor(
    private val wifiManager: WifiManager,
    private val connectivityManager: ConnectivityManager,
    foregroundDetector: ForegroundDetector
) {
    /**
     * Filters to Wi-Fi transport, so the callback fires only for Wi-Fi networks coming and going.
     */
    private val networkRequest = NetworkRequest.Builder()
        .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        .build()
    /**
     * Lazy gives one callback instance, and unregisterNetworkCallback needs the same instance that
     * was registered.
     */
    private val networkCallback = lazy {
        object : NetworkCallback() {
            override fun onAvailable(network: Network) {
                refreshState()
            }

            override fun onLost(network: Network) {
                refreshState()
            }
        }
    }
    /**
     * Seeded with a snapshot taken before the callback is registered; as a public MutableStateFlow
     * it can also be assigned without going through updateState.
     */
    val wifiState: MutableStateFlow<WifiState> = MutableStateFlow(staticWifiState())

    /** Whether a Wi-Fi network is connected; speaker discovery runs only while it is. */
    val connectivityState: StateFlow<Boolean> =
        wifiState.map { it.isConnected }.stateIn(MainScope(), SharingStarted.Eagerly, wifiState.value.isConnected)

    init {
        connectivityManager.registerNetworkCallback(
            networkRequest,
            networkCallback.value
        )
        // Foreground events only trigger a restart; going to the background changes nothing.
        foregroundDetector.foreground
            .onEach { isForeground ->
                if (isForeground) {
                    restartNetworkRequest()
                }
            }
            .launchIn(MainScope())
    }

    // Allows at most one restart every two seconds
    private val rateLimiter = RateLimiter.create(0.5)

    /**
     * Builds a snapshot on demand; it keeps no state of its own, so any caller can use it to read
     * the current state.
     */
    fun staticWifiState(): WifiState {
        var wifiNetwork = null as Network?
        for (network in connectivityManager.allNetworks) {
            try {
                val wifiCapabilities = connectivityManager.getNetworkCapabilities(network)
                val networkInfo = connectivityManager.getNetworkInfo(network)
                if (networkInfo != null && networkInfo.isConnected &&
                    wifiCapabilities != null && wifiCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                ) {
                    wifiNetwork = network
                    break
                }
            } catch (t: Exception) {
                Timber.e(t, "Cannot define WiFi is connected or not")
            }
        }
        Timber.d("WiFi network from 'allNetworks' = " + wifiNetwork)
        val connectionInfo = wifiManager.connectionInfo
        val wifiEnabled = wifiManager.isWifiEnabled
        // hasInternet is read from the active network, which can differ from wifiNetwork (for
        // example, mobile data while Wi-Fi has no validation). Null capabilities give false.
        val wifiCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        val hasInternet = if (wifiCapabilities != null) {
            AppHelpers.isInternetValidated(wifiCapabilities)
        } else false
        val wifiState = WifiState(
            network = wifiNetwork,
            wifiInfo = connectionInfo,
            isWifiEnabled = wifiEnabled,
            hasInternet = hasInternet
        )
        Timber.i("staticWifiState() => $wifiState")
        return wifiState
    }

    private fun restartNetworkRequest() {
        Timber.i("Restarting network request")
        // tryAcquire does not wait: a call within two seconds of the last allowed one just returns
        // after logging.
        if (!rateLimiter.tryAcquire()) return
        Timber.i("Restarting network request allowed")
        // An unregister failure is logged and does not stop the callback from being registered
        // again.
        try {
            connectivityManager.unregisterNetworkCallback(networkCallback.value)
        } catch (t: Exception) {
            Timber.e(t, "Cannot unregister network callback")
        }
        // Takes a fresh snapshot between dropping the old registration and adding the new one.
        refreshState()
        connectivityManager.registerNetworkCallback(
            networkRequest,
            networkCallback.value
        )
    }

    private fun refreshState() {
        // Holds the same monitor as @Synchronized updateState, so reading a snapshot and
        // publishing it happen as one step against other refreshes. The lock is reentrant, so the
        // nested call does not block.
        synchronized(this) {
            updateState(staticWifiState())
        }
    }

    @Synchronized
    fun updateState(newState1: WifiState) {
        val oldState = wifiState.value
        Timber.i("Wifi compare" +
                " enabled " + oldState.isWifiEnabled + " vs " + newState1.isWifiEnabled +
                " ssid " + oldState.ssid + " vs " + newState1.ssid +
                " connected " + oldState.isConnected + " vs " + newState1.isConnected +
                "\n hasInternet: " + oldState.hasInternet + " vs " + newState1.hasInternet
        )
        // Uses WifiState equality; an equal snapshot is dropped, so collectors see no emission for
        // a repeat.
        if (oldState != newState1) {
            wifiState.value = newState1
            Timber.i("Network update: %s", wifiState.value)
        }
    }

    /**
     * Suspends the caller until a refresh has run on the main dispatcher.
     */
    suspend fun runOnMain() {
        withContext(Dispatchers.Main) {
            refreshState()
        }
    }
}
