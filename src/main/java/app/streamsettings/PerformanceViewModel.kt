package app.streamsettings

import androidx.lifecycle.viewModelScope
import app.settings2.SpeakerSettingsAnalytics
import app.settings2.StreamingQualityState
import app.speedtest.SpeedTestManager
import app.ui4.BaseViewModel
import app.ui4.DeviceStateHolder
import app.wifi.WifiFlowFilter
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.shareIn

class PerformanceViewModel(firmwareState: DeviceStateHolder, val speedtestManager: SpeedTestManager, val repository: SpeakerSettingsAnalytics) : BaseViewModel() {
    /**
     * Replays the latest state to late collectors, such as updateStreamingBitrate's first();
     * upstream runs only while subscribed.
     */
    val settingsFlow: SharedFlow<StreamingQualityState?> = WifiFlowFilter(firmwareState.firmwareFlow, 8)
            .shareIn(viewModelScope, SharingStarted.WhileSubscribed(), 1)

}
