package app.browser2

import app.core.GroupingRepository
import app.multiroom.DeviceRole
import app.speaker5.SpeakerConnection
import app.ui4.BaseViewModel
import app.ui4.DeviceStateHolder
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/** Gives the music tab host the speaker connection it switches on. */
class MediaBrowserLandingViewModel(stateHolder: DeviceStateHolder) : BaseViewModel() {
    val source = ConnectionSource(stateHolder.firmwareFlow)

    /**
     * The connected speaker and whether it leads its group, as its multi-room grouping reports
     * it; null while none is connected.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val connectionState: Flow<ConnectionChangedAvailable?> = source.state.flatMapLatest { connection ->
        val grouping = connection?.activeScope?.get<GroupingRepository>() ?: return@flatMapLatest flowOf(null)
        grouping.configState.map { config ->
            ConnectionChangedAvailable(connection.device, true, false, config?.perspective != DeviceRole.FOLLOWER)
        }
    }.distinctUntilChanged()

    /** [state] holds the active speaker connection, or null while none is connected. */
    class ConnectionSource(val state: StateFlow<SpeakerConnection?>)
}
