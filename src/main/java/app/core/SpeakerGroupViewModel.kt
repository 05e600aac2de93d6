package app.core

import androidx.lifecycle.viewModelScope
import app.api.ApiClientFactory
import app.api.NetworkProfile
import app.auth.SessionManager
import app.browse.SourceFetcher
import app.connect.flow2.ConnectFlowLambda
import app.multiroom.MultiRoomNode
import app.result2.ResultUnwrapper
import app.speaker5.SpeakerDevice
import app.ui4.BaseViewModel
import app.ui4.DeviceStateHolder
import com.dravovex.streamunlimitedapi.model.ApiRolesKey
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.string_
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest

class SpeakerGroupViewModel(
    sessionManager: SessionManager,
    private val clientFactory: NetworkProfile,
    deviceState: DeviceStateHolder,
) : BaseViewModel() {
    /**
     * Keeping the upstream alive for 5 s after the last subscriber leaves means a short gap in
     * collection does not restart the firmware fetch. Null until the first value arrives.
     */
    val sourceFlow = SourceFetcher(deviceState.firmwareFlow, 11)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), null)

    /**
     * transformLatest drops unfinished work for an older source. Replay 1 gives the combine below
     * the latest value when it resubscribes.
     */
    val configFlow = sourceFlow.transformLatest(ConnectFlowLambda(5))
        .distinctUntilChanged()
        .shareIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), 1)
        .let { numFlow ->
            val users = sessionManager.activeUserFlow.transformLatest(ConnectFlowLambda(6))
            val list = flow {
                users.collect(MappingFlowCollector(this, this@SpeakerGroupViewModel))
            }
            // combine emits only after both inputs have emitted once, so observers see emptyList
            // until then.
            list.combine(numFlow, ConnectFlowLambda(7))
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), emptyList())

    suspend fun fetchMasterNode(speaker: SpeakerDevice): MultiRoomNode? {
        val ip = toSpeakerUrl(speaker).apiUrl.normalUrl
        val packet = speaker.cgNetwork
        val socket = packet?.socketFactory
        // clientFactory must be an ApiClientFactory, or this cast throws.
        val client = (clientFactory as ApiClientFactory).createClient(ip, socket)
        val unwrapped = ResultUnwrapper.unwrap(client.getData(
            string_::class.java,
            ApiPath.memberId,
            ApiRolesKey.value
        ))
        val memberIds = unwrapped as List<*>?
        if (memberIds?.size == 1) {
            val id = memberIds[0] as string_
            return MultiRoomNode(
                id.value,
                speaker.name,
                speaker.mCallback,
                speaker.deviceName,
                speaker.host
            )
        }
        return null
    }
}
