package app.speaker3

import app.foreground.ForegroundDetector
import app.log.Logger3
import app.speaker5.SpeakerDevice
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// Holds the speakers currently found on the local networks.
class SpeakerRepository(
    val networkManager: WifiNetworkMonitor,
    val settings: ForegroundDetector,
    val discovery: NsdDiscovery,
    val networkSelector: SpeakerNetworkTracker,
) {
    val speakers: MutableStateFlow<List<SpeakerOnNetwork>> = MutableStateFlow(emptyList())
    var scanJob: Job? = null
    var pollingJob: CoroutineScope? = null
    val lastUpdated = MutableStateFlow(System.currentTimeMillis())
    companion object {
        val SUPPORTED_MODELS = arrayOf("LS50 Wireless II", "LS60 Wireless", "LSX II", "LSX II LT")
    }

    init {
        // The scope is not kept, so nothing in this class can cancel the collector.
        MainScope().launch {
            DiscoveryCollector2(
                this@SpeakerRepository
            ).collect(this)
        }
    }

    /** Runs the service discovery and keeps [speakers] in step with it until cancelled. */
    suspend fun runScan() = coroutineScope { DiscoveryStartLambda(this@SpeakerRepository)(this) }

    /** Restarts the discovery every ten seconds while the app is in the foreground. */
    suspend fun runPeriodicWatchdog() = coroutineScope { PeriodicWatchdog(this@SpeakerRepository).run(this) }

    fun updateSpeakers(speakersOnNetwork: List<SpeakerOnNetwork>) {
        Logger3.log.debug("Update speakers on network ${speakersOnNetwork.map { "${it.speakerName} - ${it.isInApiMode}" }}")
        // StateFlow skips a value equal to the current one, so collectors see only real changes.
        speakers.value = speakersOnNetwork
    }

    suspend fun addSpeaker(speaker: SpeakerDevice): PingAllNetworksResult {
        val result = speaker.toSpeakerUrl()
        // Throws IllegalArgumentException when no network reaches the speaker, so callers must
        // handle it.
        val ping = networkSelector.pingNetwork(result, speaker.network)
            ?: throw IllegalArgumentException("Speaker is not available $speaker")

        val network = ping.network
        val isInApiMode = ping.inApiMode
        // Drops any entry with the same deviceId, so each device appears at most once. The new
        // entry goes last and carries the network the ping found.
        updateSpeakers(speakers.value.filterNot { it.device.deviceId == speaker.deviceId } + SpeakerOnNetwork(speaker.deviceName, speaker.copy(network = network), isInApiMode))

        // The tracking runs on the main dispatcher, and the call waits for it before returning.
        withContext(Dispatchers.Main) {
            networkSelector.ensureTracked(result, network, isInApiMode)
        }
        return PingAllNetworksResult(network, isInApiMode)
    }

}
