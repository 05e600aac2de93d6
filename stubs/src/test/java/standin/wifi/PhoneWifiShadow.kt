/*
 * Stands in for the phone's Wi-Fi radio under Robolectric (android.net.ConnectivityManager): a
 * request for a Wi-Fi network by name (a WifiNetworkSpecifier) joins that network when it is in
 * the phone's range and the request's passphrase is the network's; the phone's Wi-Fi then reports
 * it (WifiManager's connection info, a connected Wi-Fi network) and the network callbacks hear of
 * it. A wrong passphrase leaves the request unanswered, as a phone that cannot join does.
 *
 * Not registered for all tests: a test names it in @Config(shadows = [PhoneWifiShadow::class]) and
 * puts the networks around the phone in [PhoneWifi.inRange].
 */
package standin.wifi

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.NetworkRequest
import android.net.wifi.WifiManager
import android.net.wifi.WifiNetworkSpecifier
import android.os.Handler
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowConnectivityManager
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowWifiInfo
import java.util.Collections

/** The Wi-Fi networks around the phone and the one it is on. */
object PhoneWifi {
    /** Network names, each with its passphrase (null for an open network). */
    val inRange: MutableMap<String, String?> = Collections.synchronizedMap(mutableMapOf())

    /** The network the phone is on, null before it joins one. */
    @Volatile
    var joined: String? = null
}

@Implements(ConnectivityManager::class)
class PhoneWifiShadow : ShadowConnectivityManager() {
    private var current: Network? = null

    @Implementation
    override fun requestNetwork(request: NetworkRequest, networkCallback: ConnectivityManager.NetworkCallback) {
        super.requestNetwork(request, networkCallback)
        val specifier = request.networkSpecifier as? WifiNetworkSpecifier ?: return
        val ssid = specifier.ssidPatternMatcher.path
        if (!PhoneWifi.inRange.containsKey(ssid)) return
        val passphrase = specifier.wifiConfiguration.preSharedKey?.removeSurrounding("\"")
        if (PhoneWifi.inRange[ssid] != passphrase) return
        val network = join(ssid)
        // Posted, so the answer follows the request as on a phone; every callback hears of it.
        Handler(Looper.getMainLooper()).post { networkCallbacks.toList().forEach { it.onAvailable(network) } }
    }

    private fun join(ssid: String): Network {
        current?.let { removeNetwork(it) }
        val network = ShadowNetwork.newInstance(100 + ssid.hashCode().and(0xffff))
        addNetwork(network, ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED,
        ))
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        setNetworkCapabilities(network, capabilities)
        val wifi = RuntimeEnvironment.getApplication().getSystemService(WifiManager::class.java)
        shadowOf(wifi).setConnectionInfo(ShadowWifiInfo.newInstance().also {
            shadowOf(it).setSSID(ssid)
            shadowOf(it).setNetworkId(network.netId)
        })
        current = network
        PhoneWifi.joined = ssid
        return network
    }
}
