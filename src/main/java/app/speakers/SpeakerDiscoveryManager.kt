package app.speakers

import app.auth.SessionManager
import app.auth.activeUserFlow
import app.multiroom.DeviceRole
import app.speaker3.NonOnboardedSpeaker
import app.speaker3.WifiNetworkMonitor
import app.speaker3.SpeakerRepository
import app.ui4.DeviceStateHolder
import app.foreground.ForegroundDetector
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * [groupRepo] carries the speakers not yet set up, which the Wi-Fi scan of speaker access points
 * finds.
 *
 * A repository that provides a main source of truth for code that needs to display the speakers
 * available in the app.
 */
class SpeakerDiscoveryManager(
    val discoveryRepo: SpeakerRepository,
    foregroundDetector: ForegroundDetector,
    val speakerSource: WifiNetworkMonitor,
    val groupRepo: Flow<List<NonOnboardedSpeaker>>,
    val scope: SessionManager,
    val connectivity: DeviceStateHolder,
) {
    /**
     * The speakers found on the network, the connected speaker, the user's own speakers and the
     * speakers not yet set up, sorted into My and Nearby speakers by [VisibleSpeakersUseCase].
     */
    val speakerState: StateFlow<Speakers> =
        combine(
            discoveryRepo.speakers,
            connectivity.firmwareFlow.map { connection ->
                connection?.let { SpeakerConnectionData(it.device.deviceId, it.device.deviceName, DeviceRole.MASTER, 1) }
            },
            scope.activeUserFlow.flatMapLatest { it?.speakers ?: flowOf(emptyList()) },
            groupRepo,
            VisibleSpeakersUseCase(speakerSource)::visibleSpeakers,
        ).stateIn(MainScope(), SharingStarted.WhileSubscribed(5000L), Speakers(emptyList(), emptyList()))

    val flow: StateFlow<Speakers> get() = speakerState
}
