package app.sync

import androidx.lifecycle.viewModelScope
import com.dravovex.connect.R
import app.ui4.BaseViewModel
import app.ui4.DeviceStateHolder
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import app.config.ConfigState
import speakervolume.ChangeResult
import speakervolume.DecreaseResult
import speakervolume.VolumeControlState

@OptIn(ExperimentalCoroutinesApi::class)
class HomeViewModel(
    deviceModelFlow: DeviceStateHolder,
    volumeFlows: VolumeFlows,
    deviceListFlows: DeviceListFlows,
) : BaseViewModel(), VolumeControl {

    val homeTab = MutableStateFlow(R.id.main_bottom_home)

    val settingsFlow = deviceListFlows.devices
    val volumeStateFlow = deviceListFlows.deviceName

    /**
     * With no volume state, the fallbacks are unmuted, loudness 0, step 1 and not limited. The
     * home flag is true only while the home tab is selected.
     */
    val uiState = combine(
        volumeStateFlow,
        volumeFlows.volumeState,
        homeTab,
        deviceModelFlow.stateFlow.mapLatest { if (it == null) null else deviceModelFlow.modelFlow.first() }
    ) { volumeState, configState, tab, deviceState ->
        VolumeControlState(
            configState,
            volumeState?.mute ?: false,
            volumeState?.loudness ?: 0,
            volumeState?.step ?: 1,
            tab == R.id.main_bottom_home,
            deviceState,
            volumeState?.volumeLimited ?: false,
        )
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000),
        VolumeControlState(ConfigState.NONE, false, 0, 1, false, null, false)
    )

    override suspend fun volumeUp(): ChangeResult {
        // This reads the current .value of both flows, which stay live only while uiState is
        // collected. A press before they hold values becomes NO_OP.
        return VolumeController.increaseVolumeByStep(settingsFlow.value, volumeStateFlow.value)
    }


    override suspend fun setVolume(newVolume: Int): ChangeResult {
        return VolumeController.setVolumeBySlider(settingsFlow.value, volumeStateFlow.value, newVolume)
    }

    override fun getVolume(): Int {
        // Returns loudness from uiState, which is 0 before the first combined state arrives.
        return uiState.value.loudness
    }

    override suspend fun mute() {
        VolumeController.toggleMute(settingsFlow.value, volumeStateFlow.value)
    }

    override suspend fun volumeDown(): DecreaseResult {
        return VolumeController.decreaseVolumeByStep(settingsFlow.value, volumeStateFlow.value)
    }
}
