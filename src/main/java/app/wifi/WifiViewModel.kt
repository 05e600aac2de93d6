package app.wifi

import androidx.lifecycle.viewModelScope
import app.auth.SessionManager
import app.speaker3.WifiNetworkMonitor
import app.ui4.BaseViewModel
import app.ui4.DeviceStateHolder
import com.dravovex.streamunlimitedapi.model.base.ApiNetworkScanResult
import com.dravovex.connect.databinding.ViewChangeNetworkCredentialsBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class WifiViewModel(
    val deviceState: DeviceStateHolder,
    val sessionManager: SessionManager,
    val wifiMonitor: WifiNetworkMonitor,
) : BaseViewModel() {
    /**
     * Not part of any flow, so changing it emits nothing until the next setStep.
     */
    var selectedNetwork: ApiNetworkScanResult? = null

    val stepFlow = MutableStateFlow(WifiStepInitial as ItemMessage)
    /**
     * The upstream stays active for 5 seconds after the last subscriber leaves, so brief gaps
     * don't restart it. It starts as false. True while the speaker is lost before the change
     * succeeded.
     */
    val stepsState = combine(
        deviceState.firmwareFlow,
        stepFlow
    ) { connection, step -> connection == null && step !is WifiStepSuccess }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)


    /**
     * StateFlow drops a value equal to the current one, so setting an equal step emits nothing.
     */
    fun setStep(step: ItemMessage) {
        stepFlow.value = step
    }

    /** The scan that runs now; a new scan or the sending of a profile ends it. */
    internal var setupJob: Job? = null

    /** Scans for the speaker's networks afresh, dropping a scan that still runs. */
    fun reloadNetworks() {
        setupJob?.cancel()
        setupJob = viewModelScope.launch { SetupWifiCoroutine(this@WifiViewModel).run() }
    }

    /** The user picked [network]; the shown step takes it as its selection. */
    fun selectNetwork(network: ApiNetworkScanResult) {
        selectedNetwork = network
        (stepFlow.value as? WifiStepState)?.let { setStep(it.copy(selectedNetwork = network)) }
    }

    /**
     * Sends [network] with the key typed in [credentials] to the speaker. Scanning stops first, so
     * no scan result replaces the connecting step.
     */
    fun connectWifi(credentials: ViewChangeNetworkCredentialsBinding, network: ApiNetworkScanResult?) {
        network ?: return
        setupJob?.cancel()
        setStep(ChangeNetworkState(network))
        val password = credentials.passwordEditText.text.toString()
        viewModelScope.launch { setNetworkProfile(network, password) }
    }
}
