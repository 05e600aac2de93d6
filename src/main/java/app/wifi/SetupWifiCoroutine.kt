package app.wifi

import com.dravovex.streamunlimitedapi.model.base.ApiNetworkScanResult
import app.speaker2.ComposedStateLambda
import app.connect.work.SpeakerSetupCoroutine
import app.discovery.SsidQuoting
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.flow.transformLatest

internal class SetupWifiCoroutine(@JvmField val viewModel: WifiViewModel) {
    suspend fun run() {
        val ssid = viewModel.wifiMonitor.wifiState.value.ssid
        // Quotes are stripped from the phone's current SSID; it stays null when no network is
        // known.
        val currentSsid = if (ssid != null) SsidQuoting.unquote(ssid) else null
        val noNetworks = listOf<ApiNetworkScanResult>()
        // Show loading with an empty list until the first scan result arrives.
        viewModel.setStep(WifiStepState(true, currentSsid, this.viewModel.selectedNetwork, noNetworks, null))
        val scanResults = WifiFlowMapper(viewModel.deviceState.firmwareFlow, 1)
            .transformLatest(SpeakerSetupCoroutine(7, viewModel, currentSsid, null))
        // Seeding with two empty lists gives the first result a previous list to compare against.
        val changedNetworks = scanResults
            .scan(Pair(noNetworks, noNetworks), ComposedStateLambda(5, null))
            .filter(NetworkListChangedCoroutine()::changed)
        // collectLatest cancels handling of an older list as soon as a newer one arrives.
        WifiFlowMapper(changedNetworks, 2).collectLatest(ScanResultsCollector(viewModel, currentSsid, null))
    }
}
