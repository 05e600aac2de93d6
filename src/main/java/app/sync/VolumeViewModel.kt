/*
 * Builds the per-speaker volume rows for a speaker group. memberClients turns the firmware state's
 * grouping into an ordered map of members to their ApiClients. volumeFlow makes a DeviceSession
 * for each member that has a client, and volumeList pairs each member with its session's state,
 * formatted by controlState with the stored VolumeStyle. Sessions are matched to members by name,
 * with "Unknown" used for a missing name.
 */
package app.sync

import androidx.lifecycle.viewModelScope
import app.api.ApiClient
import app.ui4.BaseViewModel
import app.ui4.DeviceStateHolder
import app.events.EventQueue
import app.multiroom.MultiRoomNode
import session.storage.ConfigReader
import app.speaker3.SpeakerHelper
import app.core.GroupingRepository
import app.device.DeviceSchedule
import app.settings2.VolumeState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import speakervolume.UiSpeakerVolumeState
import speakervolume.VolumeControlState
import volumestyle.VolumeStyle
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
     * scan ignores its accumulator, so every new member map builds all sessions afresh, each in
     * the view model's scope. The null seed becomes an empty list, and members without a client
     * are dropped.
     */
    val volumeFlow = memberClients(deviceModelFlow)
        .scan(null as List<DeviceSession?>?) { _, clients ->
            clients.map { (node, client) -> createSession(this, node, client, speakerHelper, compatHelper) }
        }
        .map { it.orEmpty().filterNotNull() }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /**
     * Maps each session's name to the state value it holds at that moment. The map is recomputed
     * when the style storage or the session list changes, but not when a session's own state does.
     */
    val volumeLevelFlow = combine(volumeModelFlow.storage, volumeFlow) { _, sessions -> sessions }
        .mapLatest { sessions -> sessions.associate { it.deviceName to it.state.value } }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyMap())

    /**
     * Each member of the group with its volume controls, the master first. A member without a
     * session, or whose volume is not known yet, has none.
     */
    val volumeList = combine(memberClients(deviceModelFlow), volumeFlow, volumeModelFlow.storage) { members, sessions, style ->
        members.keys.map { node ->
            val session = sessions.firstOrNull { it.deviceName == (node.name ?: "Unknown") }
            // Two members with the same name both match the first session found with that name. A
            // null state gives a row with no controls.
            session?.state?.map { state -> UiSpeakerVolumeState(node, state?.let { controlState(style, it) }) }
                ?: flowOf(UiSpeakerVolumeState(node, null))
        }
    }.flatMapLatest { rows -> if (rows.isEmpty()) flowOf(emptyList()) else combine(rows) { it.toList() } }

    companion object {
        /**
         * The connected speaker's group members, the master first, each with the client that
         * reaches it; a speaker in no group is its own only member.
         */
        fun memberClients(deviceModelFlow: DeviceStateHolder): Flow<Map<MultiRoomNode, ApiClient?>> =
            deviceModelFlow.firmwareFlow.flatMapLatest { connection ->
                val grouping = connection?.activeScope?.get<GroupingRepository>() ?: return@flatMapLatest flowOf(emptyMap())
                // Emits again whenever either the group config or the client map changes. A null
                // config yields an empty map, and a member missing from clients maps to null.
                combine(grouping.configState, grouping.clientsState) { config, clients ->
                    config?.let { listOf(it.master) + it.followers }.orEmpty().associateWith { clients[it.uuid] }
                }
            }

        /** One member's controls: always shown, never with a group row of their own. */
        fun controlState(style: VolumeStyle, state: VolumeState) = VolumeControlState(
            style, true, state.loudness, state.step.toInt(), state.mute,
            state.volumeLimit.takeIf { state.volumeLimited }, false,
        )


        fun createSession(
            viewModel: VolumeViewModel,
            deviceName: MultiRoomNode,
            deviceTransport: ApiClient?,
            speakerHelper: SpeakerHelper,
            compatHelper: DeviceSchedule,
        ): DeviceSession? {
            // A member with no client gets no session, so volumeList shows it without controls.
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
