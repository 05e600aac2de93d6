package app.speaker3

import android.net.Network
import app.log.Logger3
import com.dravovex.streamunlimitedapi.model.base.url.SwUpdateUrl

// Pings the software update service through one network and returns that network if it answered.
suspend fun pingSwUpdateCoroutine(
    speakerUrl: SwUpdateUrl,
    network: Network,
    monitor: SpeakerNetworkTracker
): Network? {
    // Only logged; it can be null for a vanished network.
    val networkInfo = monitor.connectivityManager.getNetworkInfo(network)
    // The network's socket factory forces the ping through this network.
    val result = SpeakerHelper.probeSwUpdateUrl(
        speakerUrl,
        network.socketFactory
    )
    Logger3.log.debug("Ping via network: $networkInfo ${networkInfo?.typeName} is reachable: $result")
    if (result) {
        return network
    } else {
        return null
    }
}
