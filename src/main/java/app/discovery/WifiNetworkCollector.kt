/*
 * Reacts to network-state updates while joining a chosen Wi-Fi network, then reports after each
 * update whether that network is connected. The first DISCONNECTED update starts a one-time setup.
 * It removes any saved configuration for the SSID, adds a fresh one ranked above all saved
 * networks and enables it. The shared boolean Ref guards the setup, and the shared int Ref
 * receives the new network id. Every update, the setup one included, then emits true or false to
 * the wrapped collector.
 */
package app.discovery

import android.net.NetworkInfo
import android.net.wifi.WifiConfiguration
import androidx.core.content.ContextCompat
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

class WifiNetworkCollector(
    private val `$collector`: FlowCollector<Boolean>,
    private val `$connectionState`: Ref.BooleanRef,
    private val `this$0`: WifiNetworkConnector,
    private val `$ssid`: String,
    private val `$password`: String?,
    private val `$networdId`: Ref.IntRef
) : FlowCollector<NetworkInfo?> {
    override suspend fun emit(value: NetworkInfo?) {
        val element = value as NetworkInfo
        // The flag is set before any setup work, so a later DISCONNECTED update never repeats the
        // setup, even if this run throws.
        if (element.getDetailedState() === NetworkInfo.DetailedState.DISCONNECTED && !`$connectionState`.element) {
            `$connectionState`.element = true
            if (ContextCompat.checkSelfPermission(this.`this$0`.application, "android.permission.ACCESS_FINE_LOCATION") != 0) {
                throw IllegalStateException()
            }

            // remove old network
            val tmpSsid = SsidSanitizer.sanitize(`$ssid`)

            val wifiManager = this.`this$0`.WifiManager
            val enableWifiManager = wifiManager.getConfiguredNetworks()
            val iterator = enableWifiManager.iterator()
            var oldSsid: WifiConfiguration? = null
            while (true) {
                if (!iterator.hasNext()) {
                    break
                }
                val old = iterator.next()
                // Both the sanitized and the raw SSID are compared so that either stored form
                // matches; only the first match is removed.
                if (old.SSID == tmpSsid || old.SSID == `$ssid`) {
                    oldSsid = old
                    break
                }
            }

            loggerNative.debug("Network found $tmpSsid as $oldSsid")
            if (oldSsid != null) {

                val removeNetwork = wifiManager.removeNetwork(oldSsid.networkId)
                loggerNative.debug("Network ${oldSsid.SSID} was removed $removeNetwork")

            }

            // Missing location permission aborts the setup with an exception before the new
            // configuration is built.
            if (ContextCompat.checkSelfPermission(this.`this$0`.application, "android.permission.ACCESS_FINE_LOCATION") != 0) {
                throw IllegalStateException("No Location permission")
            } else {

                val configurationList = this.`this$0`.WifiManager.getConfiguredNetworks()
                val ssid = SsidSanitizer.sanitize(`$ssid`)
                val configuration = WifiConfiguration()
                configuration.SSID = ssid
                var maxPriority = 0
                // The new entry gets one more than the highest saved priority: with saved
                // priorities 3 and 7 it gets 8; with none, or all at 0 or below, it gets 1.
                for (existing in configurationList) {
                    val priority = existing.priority
                    if (priority > maxPriority) {
                        maxPriority = priority
                    }
                }
                configuration.priority = maxPriority + 1
                val key = `$password`
                // A null password yields an open configuration; otherwise the key is stored after
                // sanitizeKey.
                if (key == null) {
                    configuration.allowedKeyManagement.set(0)
                } else {
                    configuration.allowedAuthAlgorithms.set(0)
                    configuration.allowedProtocols.set(1)
                    configuration.allowedProtocols.set(0)
                    configuration.allowedKeyManagement.set(1)
                    configuration.allowedKeyManagement.set(2)
                    configuration.allowedPairwiseCiphers.set(1)
                    configuration.allowedPairwiseCiphers.set(2)
                    configuration.allowedGroupCiphers.set(2)
                    configuration.allowedGroupCiphers.set(3)
                    configuration.preSharedKey = SsidSanitizer.sanitizeKey(key, 64)
                }

                // The id goes into the shared Ref so the caller can see which network was added;
                // addNetwork reports failure as -1, which aborts with an exception.
                this.`$networdId`.element = this.`this$0`.WifiManager.addNetwork(configuration)
                if (this.`$networdId`.element == -1) {
                    loggerNative.debug("Failed to add new network")
                    throw RuntimeException()
                } else {
                    loggerNative.debug("Added network at id ${`$networdId`.element}")
                    // A network that was added but cannot be enabled also aborts the setup with an
                    // exception.
                    val enableNetwork = this.`this$0`.WifiManager.enableNetwork(`$networdId`.element, true)
                    if (!enableNetwork) {
                        loggerNative.debug("Failed to enable new network")
                        throw RuntimeException()

                    }
                    loggerNative.debug("Enabled network $enableNetwork")
                }
            }
        }

        val networkSsid = SsidSanitizer.sanitize(`$ssid`)

        // The target counts as connected only when the update is connected and either its extra
        // info or the connector's valid connection SSID, once sanitized, equals the sanitized
        // target SSID.
        val isTargetConnected = element.isConnected() && (element.getExtraInfo() == networkSsid || this.`this$0`.validConnectionInfo?.ssid?.let { SsidSanitizer.sanitize(it) } == networkSsid)
        val collector = `$collector`


        loggerNative.debug("Extra ${`$ssid`} and $networkSsid and ${element.isConnected} connect ${element.extraInfo} or ${this.`this$0`.validConnectionInfo?.ssid} gives $isTargetConnected")
        // A result is emitted for every update, so downstream sees false until the target network
        // is connected.
        collector.emit(isTargetConnected)
    }
}
