/*
 * Drives the wifi step from the speaker's scan results: run() shows a loading step with the
 * phone's unquoted SSID, then, for each API client the firmware flow yields, starts a scan and
 * streams its results, with transformLatest dropping the previous client's stream.
 */
package app.wifi

import com.dravovex.streamunlimitedapi.model.base.ApiNetworkScanResult
import app.discovery.unquote
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.flow.transformLatest

internal class SetupWifiCoroutine(@JvmField val viewModel: WifiViewModel) {
    suspend fun run() {
        val ssid = viewModel.wifiMonitor.wifiState.value.ssid
        val currentSsid = if (ssid != null) ssid.unquote() else null
        val noNetworks = listOf<ApiNetworkScanResult>()
        viewModel.setStep(WifiStepState(true, currentSsid, this.viewModel.selectedNetwork, noNetworks, null))
        val scanResults = viewModel.deviceState.firmwareFlow.map { it?.api }
            .transformLatest { apiClient ->
                if (apiClient != null) {
                    ScanNetworksCoroutine2(apiClient, viewModel, currentSsid).scan()
                    emitAll(channelFlow { viewModel.scanNetworks(this, apiClient, currentSsid) })
                }
            }
        val changedNetworks = scanResults
            .scan(Pair(noNetworks, noNetworks)) { pair, networks -> pair.second to networks }
            .filter(NetworkListChangedCoroutine()::changed)
        changedNetworks.map { it.second }.collectLatest { networks ->
            viewModel.setStep(WifiStepState(false, currentSsid, viewModel.selectedNetwork, networks, null))
        }
    }
}
