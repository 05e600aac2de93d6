/*
 * Holds one of two suspend handlers, chosen by kind, that both work with the ConnectViewModel.
 * Kind 0 takes a list of scanned SpeakerWiFi networks and the event that produced them, and sets
 * the view model's BLE connection state from that event. Any other kind feeds a device-state flow
 * into the given collector: a single UNPERMITTED state when the flag is true, otherwise the view
 * model's permission state.
 */
package app.onboarding2

import app.ble.wifi.DeviceState
import app.ble.wifi.SpeakerWiFi
import app.ble.wifi.WifiEventKind
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOf
import nn.Logger3

class WifiStateHandler {

    private val kind: Int
    private val viewModel: ConnectViewModel

    constructor(kind: Int, viewModel: ConnectViewModel) {
        this.kind = kind
        this.viewModel = viewModel
    }

    suspend fun handle(first: Any?, second: Any?): Any? {
        when (kind) {
            0 -> {
                val list = first as List<SpeakerWiFi>
                val wifiKind = second as WifiEventKind
                Logger3.info("New WiFis $wifiKind $list ${viewModel.bleConnectionState.value}")
                // The branch uses the enum ordinal, so reordering WifiEventKind's constants
                // changes which state is set. Ordinals above 4 leave the state unchanged.
                when (wifiKind.ordinal) {
                    1 -> {
                        // An empty SSID is used when the view model holds no Wi-Fi.
                        val ssid = viewModel.wifi?.ssid ?: ""
                        viewModel.setBleConnectionState(WiFiConnecting(ssid))
                    }
                    2 -> viewModel.setBleConnectionState(WiFiDisconnected)
                    4 -> viewModel.setBleConnectionState(WiFiFailed)
                    0, 3 -> viewModel.setBleConnectionState(WiFiDiscovery(list))
                    else -> {}
                }
                return Unit
            }
            else -> {
                val upstream = first as FlowCollector<Any?>
                val permitted = second as Boolean
                val flow = if (permitted) {
                    flowOf(DeviceState.UNPERMITTED)
                } else {
                    viewModel.permissions.observeState()
                }
                // collect suspends until the flow completes. flowOf completes after its single
                // value.
                flow.collect(upstream)
                return Unit
            }
        }
    }

    suspend operator fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
        0, 1 -> handle(p1, p2)
        else -> handle(p1, p2)
    }
}
