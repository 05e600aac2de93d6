/*
 * Joins a Wi-Fi network while watching network-state updates: each update from the given flow goes
 * to a WifiNetworkCollector, which writes back into this collector whether the target is
 * connected. The Ref holders share the one-shot flag and the added network id with the caller.
 */
package app.discovery

import android.net.NetworkInfo
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Boolean>.connectWifiFlow(
    `$this_connectWifi`: Flow<NetworkInfo?>,
    `$connectionState`: Ref.BooleanRef,
    `this$0`: WifiNetworkConnector,
    `$ssid`: String,
    `$password`: String?,
    `$networdId`: Ref.IntRef
) {
    `$this_connectWifi`.collect(WifiNetworkCollector(this, `$connectionState`, `this$0`, `$ssid`, `$password`, `$networdId`))
}
