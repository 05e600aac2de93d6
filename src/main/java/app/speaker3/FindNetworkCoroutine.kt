/*
 * Selects an Android network through which the speaker's API URL answers, using the tracker's
 * connectivity manager for network info and probing each candidate through that network's own
 * socket factory. Null means the primary was absent or failed and no other candidate answered.
 */
package app.speaker3

import android.net.Network
import app.log.Logger3
import com.dravovex.streamunlimitedapi.model.base.url.ApiUrl
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

// Tries the primary network first; otherwise pings all other non-mobile networks in parallel
// and returns the first one through which the speaker is reachable.
suspend fun findNetworkCoroutine(
    speakerUrl: ApiUrl,
    primaryNetwork: Network?,
    tracker: SpeakerNetworkTracker
): Network? {
    var primary: Network? = null
    // With a null primary, the filter below removes nothing and every non-mobile network is
    // probed.
    if (primaryNetwork != null) {
        val networkInfo = tracker.connectivityManager.getNetworkInfo(primaryNetwork)
        val result = SpeakerHelper.probeApiUrl(
            speakerUrl,
            primaryNetwork.socketFactory
        )
        Logger3.log.debug("Ping via network: $networkInfo ${networkInfo?.typeName} is reachable: $result")
        if (result) {
            Logger3.log.debug("Ping speaker in primaryNetwork success")
            primary = primaryNetwork
        }
    }
    return if (primary == null) {
        coroutineScope {
            tracker.connectivityManager.allNetworks
                .filter { it != primaryNetwork }
                .filterNot {
                    val networkInfo = tracker.connectivityManager.getNetworkInfo(it)
                    networkInfo?.typeName?.startsWith("MOBILE") == true
                }
                .map {
                    // Each candidate is probed in its own child coroutine. awaitAll waits for
                    // every probe, so the result is the earliest reachable network in allNetworks
                    // order, not the fastest one, and an exception from any probe cancels the
                    // rest.
                    async {
                        val networkInfo = tracker.connectivityManager.getNetworkInfo(it)
                        val result = SpeakerHelper.probeApiUrl(
                            speakerUrl,
                            it.socketFactory
                        )
                        Logger3.log.debug("Ping via network: $networkInfo ${networkInfo?.typeName} is reachable: $result")
                        if (!result) {
                            null
                        } else {
                            it
                        }
                    }
                }
                .awaitAll()
        }.filterNotNull().firstOrNull()
    } else {
        primaryNetwork
    }
}
