package app.wifi

import androidx.lifecycle.viewModelScope
import app.auth.SessionManager
import app.speaker2.ComposedStateLambda
import app.speaker3.WifiNetworkMonitor
import app.ui4.BaseViewModel
import app.ui4.DeviceStateHolder
import com.dravovex.streamunlimitedapi.model.base.ApiNetworkScanResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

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
     * don't restart it. It starts as false.
     */
    val stepsState = combine(
        deviceState.firmwareFlow,
        stepFlow,
        ComposedStateLambda(6, null)
    )
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)


    /**
     * StateFlow drops a value equal to the current one, so setting an equal step emits nothing.
     */
    fun setStep(step: ItemMessage) {
        stepFlow.value = step
    }
}
