/*
 * Provides the rows of the multi-room set-up screen as a state flow. sourceFlow follows the
 * GroupingRepository in the active firmware scope. configFlow switches to that repository's
 * configuration and combines it with the active user's speakers, collected through
 * MappingFlowCollector. groupItems turns each pair into rows. fetchMasterNode asks one speaker for
 * its member id, and the add and remove actions launch coroutine objects in viewModelScope.
 */
package app.core

import androidx.lifecycle.viewModelScope
import app.api.ApiClientFactory
import app.api.NetworkProfile
import app.auth.SessionManager
import app.auth.activeUserFlow
import app.multiroom.AvailableSpeaker
import app.multiroom.DeviceRole
import app.multiroom.Header
import app.multiroom.MultiRoomConfiguration
import app.multiroom.MultiRoomNode
import app.multiroom.SpeakerGroupConnected
import app.multiroom.SpeakerGroupFollower
import app.multiroom.SpeakerItem
import app.media.Resource
import app.result2.ResultUnwrapper
import app.speaker5.SpeakerDevice
import app.speaker5.toSpeakerUrl
import com.dravovex.connect.R
import timber.log.Timber
import app.ui4.BaseViewModel
import app.ui4.DeviceStateHolder
import com.dravovex.streamunlimitedapi.model.ApiRolesKey
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.string_
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

class SpeakerGroupViewModel(
    sessionManager: SessionManager,
    private val clientFactory: NetworkProfile,
    deviceState: DeviceStateHolder,
) : BaseViewModel() {
    /**
     * Null until the firmware flow emits, and null whenever the firmware has no scope or
     * repository. Upstream stays active for 5 seconds after the last subscriber leaves.
     */
    val sourceFlow = deviceState.firmwareFlow.map { it?.activeScope?.get<GroupingRepository>() }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), null)

    /**
     * transformLatest drops the old repository's flow when the source changes, and a null
     * repository yields a single null configuration. Equal consecutive configurations are dropped,
     * and one value is replayed to new collectors.
     */
    val configFlow = sourceFlow.transformLatest { emitAll(it?.configState ?: flowOf(null)) }
        .distinctUntilChanged()
        .shareIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), 1)
        .let { numFlow ->
            val users = sessionManager.activeUserFlow.transformLatest { emitAll(it?.speakers ?: flowOf(emptyList())) }
            val list = flow {
                users.collect(MappingFlowCollector(this, this@SpeakerGroupViewModel))
            }
            // combine emits only after both the speaker list and the configuration have emitted
            // once, and again on each later change of either.
            list.combine(numFlow, ::groupItems)
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), emptyList())

    suspend fun fetchMasterNode(speaker: SpeakerDevice): MultiRoomNode? {
        // The client targets the speaker's API URL and uses the speaker's network socket factory
        // when it has a network; otherwise the factory is null.
        val ip = speaker.toSpeakerUrl().apiUrl.normalUrl
        val packet = speaker.network
        val socket = packet?.socketFactory
        val client = (clientFactory as ApiClientFactory).createClient(ip, socket)
        val unwrapped = ResultUnwrapper.unwrap(client.getDataTyped(
            string_::class.java,
            ApiPath.memberId,
            ApiRolesKey.value
        ))
        val memberIds = unwrapped as List<*>?
        if (memberIds?.size == 1) {
            val id = memberIds[0] as string_
            // The speaker's host fills both the IP-address and the host positions of the node.
            return MultiRoomNode(
                id.value,
                speaker.name,
                speaker.host,
                speaker.port,
                speaker.host
            )
        }
        return null
    }

    /** Adds [node] to the group of the connected speaker and saves the group on it. */
    fun onAddSpeakerToGroup(node: MultiRoomNode) {
        viewModelScope.launch { MasterSelectionCoroutine(this@SpeakerGroupViewModel, node).invokeSuspend() }
    }

    /** Takes [node] out of the group; taking the master out leaves it alone. */
    fun onRemoveSpeakerFromGroup(node: MultiRoomNode) {
        viewModelScope.launch { RemoveMatchingItemCoroutine(this@SpeakerGroupViewModel, node).invokeSuspend() }
    }

    /**
     * The rows of the set-up list: the speakers in the group, the master first, then the user's
     * other speakers that can join it. A group whose master is not among the user's speakers shows
     * nothing rather than a part of the group.
     */
    private fun groupItems(speakers: List<AvailableSpeaker>, config: MultiRoomConfiguration?): List<SpeakerItem> {
        Timber.d("Multiroom state %s -> %s", speakers, config)
        val items = ArrayList<SpeakerItem>()
        // The group header always comes first, even when there is no configuration.
        items.add(Header(Resource(R.string.multi_room_speakers_in_group_header)))
        // Uuids shown in the group section, so the available section can leave them out.
        val grouped = HashSet<String>()
        if (config != null) {
            when (config.perspective) {
                DeviceRole.MASTER -> {
                    val master = speakers.firstOrNull { it.availableNode.uuid == config.master.uuid }
                    if (master == null) {
                        Timber.w("MultiRoom master is not available")
                        return emptyList()
                    }
                    // The flag is true for the master here and false in the follower branch.
                    items.add(SpeakerGroupConnected(master.device, config.master, true))
                    grouped.add(config.master.uuid)
                    for (follower in config.followers) {
                        // Followers not among the user's speakers are skipped without a warning,
                        // unlike a missing master.
                        val speaker = speakers.firstOrNull { it.availableNode.uuid == follower.uuid } ?: continue
                        items.add(SpeakerGroupFollower(speaker.device, follower))
                        grouped.add(follower.uuid)
                    }
                }
                DeviceRole.FOLLOWER -> {
                    // This throws if followers is empty. The fetcher builds FOLLOWER
                    // configurations only with exactly one follower.
                    val member = config.followers[0]
                    val speaker = speakers.firstOrNull { it.availableNode.uuid == member.uuid }
                    // If that speaker is not the user's, the group section stays empty but the
                    // available list is still shown.
                    if (speaker != null) {
                        items.add(SpeakerGroupConnected(speaker.device, member, false))
                        grouped.add(member.uuid)
                    }
                }
            }
        }
        items.add(Header(Resource(R.string.multi_room_speakers_available_header)))
        // Example: speakers A, B and C with master A and follower B give rows A and B under the
        // first header and C under the second.
        items.addAll(speakers.filter { it.availableNode.uuid !in grouped })
        return items
    }
}
