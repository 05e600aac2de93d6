/*
 * Picks a network through which the software update URL answers, trying the primary network first
 * and then pinging every other non-mobile network in parallel. The result is null when no network
 * responds.
 */
package app.speaker3

import android.net.Network
import com.dravovex.streamunlimitedapi.model.base.url.SwUpdateUrl
import timber.log.Timber
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

class ReachableNetworkFinder(
    private val primaryNetwork: Network?,
    private val connectivity: SpeakerNetworkTracker,
    private val updateUrl: SwUpdateUrl
) {
    suspend fun find(scope: CoroutineScope): Network? {
        // A null primary network goes straight to the parallel search.
        if (primaryNetwork != null) {
            val networkInfo = connectivity.connectivityManager.getNetworkInfo(primaryNetwork)
            val isReachable = SpeakerHelper.probeSwUpdateUrl(updateUrl, primaryNetwork.socketFactory)
            Timber.i("Ping via network: $networkInfo ${networkInfo?.typeName} is reachable: $isReachable")
            if (isReachable) {
                Timber.i("Ping speaker in primaryNetwork success")
                return primaryNetwork
            }
        }

        // Dropping the primary avoids probing it twice; when it is null this filter removes
        // nothing. The following mobile filter matches the type name prefix case-sensitively.
        val networks = connectivity.connectivityManager.allNetworks.filter { network ->
            network != primaryNetwork
        }

        // Mobile networks are skipped
        val networksWithoutMobile = networks.filter { network ->
            connectivity.connectivityManager.getNetworkInfo(network)?.typeName?.startsWith("MOBILE", false) != true
        }

        // Ping the remaining networks in parallel
        return networksWithoutMobile.map {
            // Pings run as children of the caller's scope; awaitAll waits for all of them, so the
            // answer comes after the slowest ping, and the first non-null result in allNetworks
            // order wins.
            scope.async { pingSwUpdateCoroutine(updateUrl, it, connectivity) }
        }
            .awaitAll()
            .filterNotNull()
            .firstOrNull()
    }
}
