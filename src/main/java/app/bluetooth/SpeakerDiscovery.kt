package app.bluetooth

import android.bluetooth.le.ScanSettings
import android.content.Context
import app.collections.util.AppHelpers
import app.flow.stages.TransformedFlow
import app.gatt.LogoutClickListener
import app.gatt.Scanner
import app.scan.SpeakerAccumulator
import app.timing.tickerChannel
import ble.gatt.ParserOptions
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.receiveAsFlow
import yk.t1_2

class SpeakerDiscovery(
    applicationContext: Context
) {
    init {
        ScanSettings.Builder().build()
    }

    /**
     * Uses low-latency mode and filters on the same service UUID as ScanCoroutine.
     */
    private val scanner = Scanner(
        filters = listOf(
            LogoutClickListener(
                serviceUuid = AppHelpers.parseUuid("1ad7c7b8-2266-4656-9a9b-13934ca4610d")
            )
        ),
        settings = ScanSettings.Builder()
            .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
            .build(),
        parserOptions = ParserOptions()
    )

    fun discoverSpeakers(): Flow<List<DiscoveredSpeaker>> {
        // Re-evaluates the collected speakers once per second
        val ticks = tickerChannel(1000L).receiveAsFlow()
        val speakers = TransformedFlow(scanner.advertisements, 7)
        val seenSpeakers: Flow<List<Pair<DiscoveredSpeaker, Number>>> =
            t1_2(ArrayList<Pair<DiscoveredSpeaker, Number>>(), SpeakerAccumulator(1, null), speakers)
        // combine waits until both flows have emitted once. After that, every tick reruns the time
        // comparison even when no new advertisements arrive; a speaker unseen for 20000 ms drops out.
        return combine(ticks, seenSpeakers) { _, pairs ->
            UpdateCoroutine.recentSpeakers(pairs, 20000L)
        }
    }
}
