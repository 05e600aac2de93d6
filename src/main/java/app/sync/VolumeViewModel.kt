package app.sync

import androidx.lifecycle.viewModelScope
import app.api.ApiClient
import app.ui4.BaseViewModel
import app.ui4.DeviceStateHolder
import app.events.EventQueue
import app.multiroom.MultiRoomNode
import session.storage.ConfigReader
import app.speaker3.SpeakerHelper
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.flow.stateIn

@OptIn(ExperimentalCoroutinesApi::class)
class VolumeViewModel(
    deviceModelFlow: DeviceStateHolder,
    volumeModelFlow: ConfigReader,
    val speakerHelper: SpeakerHelper,
    val compatHelper: DeviceSchedule
) : BaseViewModel() {
    /**
     * Every node change rebuilds all sessions, because scan ignores the previous list, so existing
     * sessions are replaced and never reused. Nodes without an API client are dropped.
     */
    val volumeFlow = deviceModelFlow.modelFlow
        .map { it.nodes }
        .mapLatest { nodes -> nodes.associateWith { it.apiClient } }
        .scan(null as List<DeviceSession?>?) { _, clients ->
            clients.map { (node, client) -> createSession(this, node, client, speakerHelper, compatHelper) }
        }
        .map { it.orEmpty().filterNotNull() }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /**
     * Storage emissions only trigger a recompute, and their value is discarded. Each entry is a
     * snapshot of state.value and is null before that session's first value. When device names
     * repeat, the last session wins.
     */
    val volumeLevelFlow = combine(volumeModelFlow.storage, volumeFlow) { _, sessions -> sessions }
        .mapLatest { sessions -> sessions.associate { it.deviceName to it.state.value } }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyMap())

    companion object {
        fun createSession(
            viewModel: VolumeViewModel,
            deviceName: MultiRoomNode,
            deviceTransport: ApiClient?,
            speakerHelper: SpeakerHelper,
            compatHelper: DeviceSchedule,
        ): DeviceSession? {
            // A node without a transport gets no session, and the null is filtered out of
            // volumeFlow.
            val deviceClient = deviceTransport ?: return null
            return DeviceSession(
                deviceName = deviceName.name ?: "Unknown",
                apiClient = deviceClient,
                deviceClient = EventQueue(deviceClient),
                compatHelper = compatHelper,
                scope = viewModel.viewModelScope
            )
        }
    }
}
