/*
 * Sends the Wi-Fi credentials to the speaker and, unless autoReconnect is set, follows the outcome
 * through one flow pipeline. The BLE connection state, the settings state flow and a third flow
 * are combined, passed through a chain of transforms, deduplicated, conflated and bounded by a
 * timeout. Each value that gets through goes to OnboardingCoroutine, then through a final
 * transform before Gateway collects it. invoke suspends until that collection ends.
 */
package app.onboarding2

import app.ble.wifi.SpeakerWiFi
import app.browse.SourceFetcher
import app.connect.flow2.ConnectFlowLambda
import app.speaker.ui.OnboardingCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transform

class ConnectCoroutine {

    private val viewModel: ConnectViewModel
    private val wifi: SpeakerWiFi
    private val ssid: String
    private val autoReconnect: Boolean

    constructor(
        viewModel: ConnectViewModel,
        wifi: SpeakerWiFi,
        ssid: String,
        autoReconnect: Boolean,
    ) {
        this.viewModel = viewModel
        this.wifi = wifi
        this.ssid = ssid
        this.autoReconnect = autoReconnect
    }

    suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.connection?.loginWifi(wifi, ssid)
        // With autoReconnect the credentials are sent and nothing is followed afterwards.
        if (autoReconnect) return
        val stateFlow1 = viewModel.bleConnectionState
        val settingsFlow = viewModel.settings.stateFlow
        val sameSsid = ConnectFlowLambda(8)
        val combined = combine(stateFlow1, settingsFlow, sameSsid)
        val rejection = ResultFlowLambda(2)
        val rejectionFlow = combined.transform(rejection)
        val acceptable = SourceFetcher(rejectionFlow, 12)
        val transformFlow = WifiPollingFlow(acceptable, viewModel, 1)
        val timeoutFlow = transformFlow.transform(ApiService(2))
        val distinct = timeoutFlow.distinctUntilChanged()
        // conflate lets a slow collector skip straight to the newest value.
        val conflated = distinct.conflate()
        val f1 = conflated.timeout(60_000L)
        val collector = OnboardingCoroutine(1, viewModel, wifi)
        val connectedSsid = f1.onEach(collector)
        val speakerHost = BrowserItemInteractor(viewModel)
        val filtered = connectedSsid.transform(speakerHost)
        filtered.collect(Gateway)
    }
}
