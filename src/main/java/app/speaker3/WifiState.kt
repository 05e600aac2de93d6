/*
 * Snapshot of WiFi status that derives a network id, SSID and connected flag from the optional
 * WifiInfo. It has value equality, so unchanged snapshots compare equal.
 */
package app.speaker3

import android.net.Network
import android.net.wifi.WifiInfo

class WifiState(
    val network: Network?,
    val wifiInfo: WifiInfo?,
    val isWifiEnabled: Boolean,
    val hasInternet: Boolean,
) {
    /**
     * -1 when wifiInfo is null, and otherwise whatever id WifiInfo reports.
     */
    val networkId = wifiInfo?.networkId ?: -1

    /**
     * Android reports "<unknown ssid>" when the SSID is not available, and that placeholder
     * becomes null here.
     */
    val ssid = wifiInfo?.ssid?.takeIf { it != "<unknown ssid>" }

    /**
     * For example, a null wifiInfo gives networkId -1 and so isConnected false.
     */
    val isConnected = networkId != -1

    /**
     * All stored and derived fields are compared. The derived ones follow from wifiInfo, so they
     * never decide the result alone.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WifiState) return false
        if (network != other.network) return false
        if (wifiInfo != other.wifiInfo) return false
        if (isWifiEnabled != other.isWifiEnabled) return false
        if (hasInternet != other.hasInternet) return false
        if (networkId != other.networkId) return false
        if (ssid != other.ssid) return false
        return isConnected == other.isConnected
    }

    /**
     * Combines the same fields as equals with the usual multiply-by-31 scheme, so equal states
     * always hash equal.
     */
    override fun hashCode(): Int {
        var result = network?.hashCode() ?: 0
        result = result * 31 + (wifiInfo?.hashCode() ?: 0)
        result = result * 31 + isWifiEnabled.hashCode()
        result = result * 31 + hasInternet.hashCode()
        result = result * 31 + networkId
        result = result * 31 + (ssid?.hashCode() ?: 0)
        result = result * 31 + isConnected.hashCode()
        return result
    }

    override fun toString(): String =
        "WifiState(network=$network, wifiInfo=$wifiInfo, isWifiEnabled=$isWifiEnabled, hasInternet=$hasInternet, " +
            "networkId=$networkId, ssid=$ssid, isConnected=$isConnected)"
}
