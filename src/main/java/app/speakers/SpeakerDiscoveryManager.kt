package app.speakers

import app.auth.SessionManager
import app.flow.MappedFlow
import app.speaker3.WifiSpeakerScanner
import app.speaker3.WifiNetworkMonitor
import app.speaker3.SpeakerRepository
import app.speaker5.SpeakerConnectionCollector
import app.ui4.DeviceStateHolder
import app.foreground.ForegroundDetector
import kotlin.jvm.internal.l_2
import kotlinx.coroutines.flow.StateFlow
import vk.f0_2
import vk.n0_2
import yk.o2_2

/**
 * A repository that provides a main source of truth for code that needs to display the speakers
 * available in the app.
 */
class SpeakerDiscoveryManager(
    val discoveryRepo: SpeakerRepository,
    foregroundDetector: ForegroundDetector,
    val speakerSource: WifiNetworkMonitor,
    val groupRepo: WifiSpeakerScanner,
    val scope: SessionManager,
    val connectivity: DeviceStateHolder,
) {
    /**
     * Built from foregroundDetector.foreground. The last argument supplies Speakers with both
     * lists empty, and this manager is passed into both SpeakerConnectionCollector and MappedFlow.
     */
    val speakerState: StateFlow<Speakers> =
        l_2.b0(
            l_2.J(
                l_2.y(
                    MappedFlow(
                        l_2.B(l_2.y(l_2.i0(foregroundDetector.foreground, SpeakerConnectionCollector(this, null, 1)))),
                        this,
                        26
                    )
                ),
                n0_2.a
            ),
            f0_2.g(),
            o2_2.a(5000L, 2),
            Speakers(emptyList(), emptyList())
        )
}
