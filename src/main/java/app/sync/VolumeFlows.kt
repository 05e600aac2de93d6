/*
 * Exposes the stored VolumeStyle as two state flows on a default-dispatcher scope. Each starts at
 * NONE and stops its upstream five seconds after its last subscriber. volumeLevel follows every
 * change to storage, while volumeState reads storage only when the firmware session changes.
 */
package app.sync

import app.ui4.DeviceStateHolder
import session.storage.ConfigReader
import volumestyle.VolumeStyle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn

@OptIn(ExperimentalCoroutinesApi::class)
class VolumeFlows(
    deviceModelFlow: DeviceStateHolder,
    volumeModelFlow: ConfigReader
) {

    val volumeLevel: StateFlow<VolumeStyle>

    val volumeState: StateFlow<VolumeStyle>

    init {
        val insideScope = CoroutineScope(Dispatchers.Default)
        volumeLevel = volumeModelFlow.storage.stateIn(insideScope, SharingStarted.WhileSubscribed(5000), VolumeStyle.NONE)
        // first() takes a single snapshot, so later storage changes are not seen until
        // firmwareFlow emits again; no session gives NONE.
        volumeState = deviceModelFlow.firmwareFlow
            .mapLatest { session -> if (session == null) VolumeStyle.NONE else volumeModelFlow.storage.first() }
            .stateIn(insideScope, SharingStarted.WhileSubscribed(5000), VolumeStyle.NONE)
    }
}
