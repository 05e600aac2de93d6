/*
 * Turns Android network callbacks into WifiState values passed to onWifiChanged, and calls
 * onWifiLost when the network is lost or unavailable. Each WifiState holds the network, its
 * WifiInfo, whether Wi-Fi is enabled and whether the capabilities report internet. Where WifiInfo
 * comes from depends on the SDK level: from API 31 it is read from the capabilities' transport
 * info, and below that from WifiManager.connectionInfo. onLost sends an empty state before
 * onWifiLost, while onUnavailable sends only onWifiLost.
 */
package app.speaker3

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import networkutils.NetworkCapabilitiesUtils
import timber.log.Timber

class WifiNetworkCallback : ConnectivityManager.NetworkCallback {

    /**
     * Supplies the enabled flag on every path and the WifiInfo below API 31.
     */
    val wifiManager: WifiManager
    val connectivityManager: ConnectivityManager
    val onWifiChanged: (WifiState) -> Unit
    val onWifiLost: () -> Unit

    /**
     * NetworkCallback's flags constructor exists only from API 31, so this form needs such a
     * device; the other constructor calls the no-argument superclass form.
     */
    constructor(wifiManager: WifiManager, connectivityManager: ConnectivityManager, onWifiChanged: (WifiState) -> Unit, onWifiLost: () -> Unit) : super(1) {
        this.wifiManager = wifiManager
        this.connectivityManager = connectivityManager
        this.onWifiChanged = onWifiChanged
        this.onWifiLost = onWifiLost
    }

    // Registers without the location-info flag
    constructor(wifiManager: WifiManager, connectivityManager: ConnectivityManager, onWifiChanged: (WifiState) -> Unit, onWifiLost: () -> Unit, marker: Int) : super() {
        this.wifiManager = wifiManager
        this.connectivityManager = connectivityManager
        this.onWifiChanged = onWifiChanged
        this.onWifiLost = onWifiLost
    }

    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        // onAvailable receives no capabilities, so it queries them; a null result gives
        // hasInternet false, and on API 31+ a missing or non-WifiInfo transport info falls back to
        // connectionInfo.
        val wifiState: WifiState = if (Build.VERSION.SDK_INT >= 31) {
            Timber.i("(API31+) onAvailable wifi from $network")
            val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
            WifiState(network, networkCapabilities?.transportInfo as? WifiInfo ?: wifiManager.connectionInfo, wifiManager.isWifiEnabled, networkCapabilities?.let { NetworkCapabilitiesUtils.hasInternet(it) } ?: false).also {
                Timber.i("(API31+) onAvailable wifi from $network -> ${networkCapabilities?.transportInfo} (${wifiManager.connectionInfo}) -> $it")
            }
        } else if (Build.VERSION.SDK_INT >= 29) {
            // API 29-30: WifiInfo always comes from connectionInfo, and the capabilities only
            // decide hasInternet.
            val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
            @Suppress("DEPRECATION")
            WifiState(network, wifiManager.connectionInfo, wifiManager.isWifiEnabled, networkCapabilities?.let { NetworkCapabilitiesUtils.hasInternet(it) } ?: false).also {
                Timber.i("(API29-30) onAvailable wifi from $network -> ${wifiManager.connectionInfo} -> $it")
            }
        } else {
            Timber.i("(API26-28) onAvailable wifi from $network")
            val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
            @Suppress("DEPRECATION")
            WifiState(network, wifiManager.connectionInfo, wifiManager.isWifiEnabled, networkCapabilities?.let { NetworkCapabilitiesUtils.hasInternet(it) } ?: false)
        }
        // Reached on every SDK path, unlike onCapabilitiesChanged, which can return early on API
        // 31+.
        onWifiChanged(wifiState)
    }

    /**
     * Can fire many times for one network, and each call builds a fresh WifiState and passes it
     * on.
     */
    override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
        super.onCapabilitiesChanged(network, networkCapabilities)
        val wifiState: WifiState = if (Build.VERSION.SDK_INT >= 31) {
            // On API 31+, updates without a WifiInfo are dropped and onWifiChanged is not called.
            // Below 31, connectionInfo is always used.
            val connectionInfo: WifiInfo = (networkCapabilities.transportInfo as? WifiInfo) ?: return
            WifiState(network, connectionInfo, wifiManager.isWifiEnabled, NetworkCapabilitiesUtils.hasInternet(networkCapabilities)).also {
                Timber.i("(API31+) Discovered wifi from $network -> ${networkCapabilities.transportInfo} -> $it")
            }
        } else if (Build.VERSION.SDK_INT >= 29) {
            @Suppress("DEPRECATION")
            val connectionInfo: WifiInfo = wifiManager.connectionInfo
            // transportInfo is only logged here; the state still takes its WifiInfo from
            // connectionInfo.
            Timber.i("(API29-30) Discovered wifi from ${networkCapabilities.transportInfo}")
            WifiState(network, connectionInfo, wifiManager.isWifiEnabled, NetworkCapabilitiesUtils.hasInternet(networkCapabilities))
        } else {
            Timber.i("(API26-28) Discovered wifi from $networkCapabilities")
            @Suppress("DEPRECATION")
            WifiState(network, wifiManager.connectionInfo, wifiManager.isWifiEnabled, NetworkCapabilitiesUtils.hasInternet(networkCapabilities))
        }
        onWifiChanged(wifiState)
    }

    override fun onLost(network: Network) {
        super.onLost(network)
        // An empty state goes out first (no network, no WifiInfo, no internet) with the current
        // enabled flag, and onWifiLost follows it.
        onWifiChanged(WifiState(null, null, wifiManager.isWifiEnabled, false))
        Timber.d("WiFi Lost")
        onWifiLost()
    }

    override fun onUnavailable() {
        // Unlike onLost, this sends no WifiState, so onWifiChanged keeps whatever state it last
        // received.
        super.onUnavailable()
        Timber.d("WiFi unavailable")
        onWifiLost()
    }
}
