/*
 * Drives the home screen's volume bar by merging four inputs into one VolumeControlState: the
 * device's volume state, the stored volume style, the selected bottom tab, and whether the speaker
 * has group followers. It also serves as the VolumeControl behind the buttons and slider. Each
 * action passes the current settings view model and volume state to VolumeController, which
 * decides what to emit.
 */
package app.sync

import androidx.lifecycle.viewModelScope
import com.dravovex.connect.R
import app.core.GroupingRepository
import app.ui4.BaseViewModel
import app.ui4.DeviceStateHolder
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import volumestyle.VolumeStyle
import speakervolume.ChangeResult
import speakervolume.DecreaseResult
import speakervolume.VolumeControlState

@OptIn(ExperimentalCoroutinesApi::class)
class HomeViewModel(
    deviceModelFlow: DeviceStateHolder,
    volumeFlows: VolumeFlows,
    deviceListFlows: DeviceListFlows,
) : BaseViewModel(), VolumeControl {

    /**
     * Starts on the home tab, so the bar stays hidden until something sets this to the remote tab
     * id.
     */
    val homeTab = MutableStateFlow(R.id.main_bottom_home)

    /**
     * The volume actions read these through .value, so until the flows have emitted, they pass
     * null and VolumeController does nothing and returns NO_OP.
     */
    val settingsFlow = deviceListFlows.devices
    val volumeStateFlow = deviceListFlows.deviceName

    /**
     * With no volume state, the fallbacks are unmuted, loudness 0, step 1 and not limited. The
     * bar shows only while the remote tab is selected, and its group row only while the speaker
     * leads a group.
     */
    val uiState = combine(
        volumeStateFlow,
        volumeFlows.volumeState,
        homeTab,
        deviceModelFlow.firmwareFlow.flatMapLatest { it?.activeScope?.get<GroupingRepository>()?.configState ?: flowOf(null) }
            .map { it != null && it.followers.isNotEmpty() }
    ) { volumeState, configState, tab, grouped ->
        VolumeControlState(
            volumeStyle = configState,
            isVisible = tab == R.id.main_bottom_remote,
            loudness = volumeState?.loudness ?: 0,
            step = volumeState?.step?.toInt() ?: 1,
            mute = volumeState?.mute ?: false,
            volumeLimit = volumeState?.volumeLimit?.takeIf { volumeState.volumeLimited },
            showGroup = grouped,
        )
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000),
        VolumeControlState(VolumeStyle.NONE, false, 0, 1, false, null, false)
    )

    override suspend fun volumeUp(): ChangeResult {
        return VolumeController.increaseVolumeByStep(settingsFlow.value, volumeStateFlow.value)
    }


    override suspend fun setVolume(newVolume: Int): ChangeResult {
        return VolumeController.setVolumeBySlider(settingsFlow.value, volumeStateFlow.value, newVolume)
    }

    /**
     * Reports the loudness uiState last held, which is 0 before any volume state arrives.
     */
    override fun getVolume(): Int {
        return uiState.value.loudness
    }

    override suspend fun mute() {
        VolumeController.toggleMute(settingsFlow.value, volumeStateFlow.value)
    }

    /**
     * Returns DecreaseResult rather than ChangeResult, since lowering the volume has no TOO_LOUD
     * outcome.
     */
    override suspend fun volumeDown(): DecreaseResult {
        return VolumeController.decreaseVolumeByStep(settingsFlow.value, volumeStateFlow.value)
    }
}
