/*
 * Exposes the speed test manager and a shared flow that turns each firmware connection into a
 * streaming quality state, or into null when there is no connection or no speaker settings.
 */
package app.streamsettings

import androidx.lifecycle.viewModelScope
import app.settings2.StreamingQualityState
import app.speedtest.SpeedTestManager
import app.ui4.BaseViewModel
import app.ui4.DeviceStateHolder
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn

class PerformanceViewModel(firmwareState: DeviceStateHolder, val speedtestManager: SpeedTestManager) : BaseViewModel() {
    /**
     * shareIn replays the last value to new subscribers and runs upstream only while collected.
     */
    val settingsFlow: SharedFlow<StreamingQualityState?> = firmwareState.firmwareFlow.map { connection -> connection?.speakerSettings?.let { StreamingQualityState(it.airableBitrate) } }
            .shareIn(viewModelScope, SharingStarted.WhileSubscribed(), 1)

}
