/*
 * Joins the phone to a given Wi-Fi network and exposes it as a flow of Android Network objects,
 * and can wait for a named network to appear. On Android Q and later, connectToWifi passes a
 * WifiNetworkSpecifier to requestNetwork. On older versions it adds and enables a
 * WifiConfiguration and watches network-state broadcasts until the phone reports the target SSID.
 * It then requests a Wi-Fi network, and on completion removes the added configuration and
 * re-enables the earlier network. requestNetwork wraps a ConnectivityManager callback in a flow,
 * and awaitNetwork waits on the monitor's Wi-Fi state through WifiNetworkLookup.
 */
package app.discovery

import android.annotation.SuppressLint
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.NetworkSpecifier
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.net.wifi.WifiNetworkSpecifier
import android.os.Build
import app.speaker3.WifiNetworkMonitor
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.withTimeout

class WifiNetworkConnector(
    val application: Application,
    val wifiManager: WifiManager,
    val repository: WifiNetworkMonitor,
    val connectivityManager: ConnectivityManager,
) {
    @SuppressLint("NewApi")
    @Suppress("DEPRECATION")
    @OptIn(ExperimentalCoroutinesApi::class)
    fun connectToWifi(ssid: String, passphrase: String?): Flow<Network> {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val specifier = WifiNetworkSpecifier.Builder()
                .setSsid(ssid.unquote())
                .also { if (passphrase != null) it.setWpa2Passphrase(passphrase) }
                .build()
            return requestNetwork(specifier, null)
        }
        // networkAdded and networkId are shared by the flow body and onCompletion. They change
        // only once the flow is collected, so onCompletion removes a network only if addNetwork
        // returned a real id.
        var networkAdded = false
        // This is read once, when connectToWifi is called rather than when the flow is collected.
        // It decides whether to switch networks and which network to re-enable afterwards.
        val connectionInfo = getValidConnectionInfo()
        var networkId = -1
        // If the phone already reports the target SSID, the flow is just true and nothing is
        // added. A null connection info never matches, so it leads to the switch.
        val connected: Flow<Boolean> = if (connectionInfo?.ssid?.quoteIfNeeded() != ssid.quoteIfNeeded()) {
            val wifiEvents = callbackFlow {
                val receiver = object : BroadcastReceiver() {
                    override fun onReceive(context: Context, intent: Intent) {
                        trySend(intent)
                    }
                }
                application.registerReceiver(receiver, IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION))
                awaitClose { application.unregisterReceiver(receiver) }
            }
            // onStart runs when events.collect begins below. So the current network is disabled
            // after the new one is added and enabled, and before the receiver is registered.
            val events = wifiEvents.onStart {
                if (connectionInfo != null) {
                    wifiManager.disableNetwork(connectionInfo.networkId)
                }
            }
            flow {
                val conf = WifiConfiguration()
                conf.SSID = ssid.quoteIfNeeded()
                if (passphrase != null) {
                    // A 64 digit hex key is passed unquoted
                    conf.preSharedKey = passphrase.quoteIfNeeded(64)
                }
                networkId = wifiManager.addNetwork(conf)
                // enableNetwork is tried only for a real id. If adding or enabling fails, each
                // event emits false, so nothing gets past the filter below.
                networkAdded = networkId != -1 && wifiManager.enableNetwork(networkId, true)
                events.collect {
                    // Each broadcast re-reads the connection info, so true appears only once the
                    // phone reports the target SSID.
                    emit(networkAdded && getValidConnectionInfo()?.ssid?.quoteIfNeeded() == ssid.quoteIfNeeded())
                }
            }
        } else {
            flowOf(true)
        }
        // After the filter every value is true, so distinctUntilChanged lets only the first one
        // through. requestNetwork is therefore started once, with no specifier.
        return connected.filter { it }
            .distinctUntilChanged()
            .flatMapLatest { requestNetwork(null, null) }
            .onCompletion {
                if (networkId != -1) {
                    wifiManager.removeNetwork(networkId)
                }
                // The earlier network is re-enabled only if one was known and it differed from the
                // target.
                if (connectionInfo != null && connectionInfo.ssid?.quoteIfNeeded() != ssid.quoteIfNeeded()) {
                    wifiManager.enableNetwork(connectionInfo.networkId, true)
                }
            }
    }

    /** The network the phone is on now, as getValidConnectionInfo gives it. */
    fun getCurrentWifiInfo(): WifiInfo? = getValidConnectionInfo()

    // Returns null while the SSID of the current connection is not known.
    @Suppress("DEPRECATION")
    fun getValidConnectionInfo(): WifiInfo? {
        val connectionInfo: WifiInfo = wifiManager.connectionInfo
        return if (connectionInfo.ssid == unknownSsid) null else connectionInfo
    }

    /**
     * Asks for a Wi-Fi transport without requiring internet. A specifier takes precedence over the
     * ssid string. Each collection makes its own request and emits a Network on every onAvailable;
     * losing the network is not reported. Closing the flow unregisters the callback.
     */
    fun requestNetwork(specifier: NetworkSpecifier?, ssid: String?): Flow<Network> {
        val request = NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .also { if (specifier != null) it.setNetworkSpecifier(specifier) else if (ssid != null) it.setNetworkSpecifier(ssid) }
            .build()
        return callbackFlow {
            val callback = object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    trySend(network)
                }
            }
            connectivityManager.requestNetwork(request, callback)
            awaitClose { connectivityManager.unregisterNetworkCallback(callback) }
        }
    }

    /**
     * Returns NetworkAvailable holding the first network the monitor reports for ssid, or
     * DISCONNECTED.
     */
    suspend fun awaitNetwork(ssid: String?): NetworkState {
        try {
            // Waits at most 120 s (120_000 ms). A timeout yields DISCONNECTED instead of throwing,
            // but other exceptions propagate.
            val network = withTimeout(120_000L) {
                WifiNetworkLookup(this@WifiNetworkConnector, ssid).lookup()
            }
            if (network != null) {
                return NetworkAvailable(network)
            }
        } catch (e: TimeoutCancellationException) {
        }
        return ConnectedState.DISCONNECTED
    }

    companion object {
        private val unknownSsid: String = "<unknown ssid>"
    }
}
