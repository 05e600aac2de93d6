/*
 * Derives two state flows from the connected firmware state. The first holds the active scope's
 * VolumeSettingsViewModel, and the second holds the combined volume state that view model exposes.
 * Both share a scope on the default dispatcher and start as null. Each stops its upstream work
 * five seconds after its last subscriber leaves.
 */
package app.sync

import app.ui4.DeviceStateHolder
import app.settings2.VolumeSettingsViewModel
import app.settings2.VolumeState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

@OptIn(ExperimentalCoroutinesApi::class)
class DeviceListFlows (modelFlow: DeviceStateHolder) {

    val devices: StateFlow<VolumeSettingsViewModel?>
    val deviceName: StateFlow<VolumeState?>

    init {
        val insideScope = CoroutineScope(Dispatchers.Default)
        devices = modelFlow.firmwareFlow.map { it?.activeScope?.getOrNull<VolumeSettingsViewModel>() }
            .stateIn(insideScope, SharingStarted.WhileSubscribed(5000), null)
        // When devices changes, flatMapLatest drops the previous view model's settings stream. A
        // null view model yields a null state rather than leaving the last one in place.
        deviceName = devices.flatMapLatest { it?.combineSettings() ?: flowOf(null) }
            .stateIn(insideScope, SharingStarted.WhileSubscribed(5000), null)
    }
}
