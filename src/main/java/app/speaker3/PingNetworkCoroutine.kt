package app.speaker3

import android.net.Network
import app.log.Logger3
import com.dravovex.streamunlimitedapi.model.base.url.ApiUrl

// Pings the speaker through one network and returns that network if the speaker answered.
suspend fun pingNetworkCoroutine(
    speakerUrl: ApiUrl,
    network: Network,
    monitor: SpeakerNetworkTracker
): Network? {
    // Used only for logging; it may be null if the network is gone, hence the safe calls.
    val networkInfo = monitor.connectivityManager.getNetworkInfo(network)
    // The network's own socket factory sends the ping through that network instead of the default
    // route.
    val result = SpeakerHelper.probeApiUrl(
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
