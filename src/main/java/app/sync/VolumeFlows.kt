package app.sync

import app.ui4.DeviceStateHolder
import app.config.ConfigState
import session.storage.ConfigReader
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

    val volumeLevel: StateFlow<ConfigState>

    val volumeState: StateFlow<ConfigState>

    init {
        val insideScope = CoroutineScope(Dispatchers.Default)
        // Mirrors storage directly and reads NONE until the first stored value arrives.
        volumeLevel = volumeModelFlow.storage.stateIn(insideScope, SharingStarted.WhileSubscribed(5000), ConfigState.NONE)
        // Storage is read once per model emission rather than followed, so later storage changes
        // appear only after the next model update. mapLatest cancels a pending read when a newer
        // model arrives.
        volumeState = deviceModelFlow.modelFlow
            .mapLatest { it.activeSession }
            .mapLatest { session -> if (session == null) ConfigState.NONE else volumeModelFlow.storage.first() }
            .stateIn(insideScope, SharingStarted.WhileSubscribed(5000), ConfigState.NONE)
    }
}
