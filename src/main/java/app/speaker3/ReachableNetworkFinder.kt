package app.speaker3

import android.net.Network
import com.dravovex.streamunlimitedapi.model.base.url.SwUpdateUrl
import kotlin.jvm.internal.l_2
import timber.log.Timber
import om.p
import sk.t0
import vk.e0_2
import yj.E1
import yj.I1

class ReachableNetworkFinder(
    private val primaryNetwork: Network?,
    private val connectivity: SpeakerNetworkTracker,
    private val updateUrl: SwUpdateUrl
) {
    /**
     * The primary network is returned as soon as its update-URL probe succeeds. Otherwise the
     * other non-mobile networks are probed.
     */
    suspend fun find(scope: e0_2): Network? {
        if (primaryNetwork != null) {
            val networkInfo = connectivity.connectivityManager.getNetworkInfo(primaryNetwork)
            val isReachable = probeSwUpdateUrl(updateUrl, primaryNetwork.socketFactory)
            Timber.i("Ping via network: $networkInfo ${networkInfo?.typeName} is reachable: $isReachable")
            if (isReachable) {
                Timber.i("Ping speaker in primaryNetwork success")
                return primaryNetwork
            }
        }

        // When primaryNetwork is null nothing is excluded, so every network is a candidate.
        val networks = connectivity.connectivityManager.allNetworks.filter { network ->
            network != primaryNetwork
        }

        // Mobile networks are skipped
        val networksWithoutMobile = networks.filter { network ->
            connectivity.connectivityManager.getNetworkInfo(network)?.typeName?.t0("MOBILE", false) != true
        }

        // Ping the remaining networks in parallel
        return networksWithoutMobile.map {
            val coroutine = PingSwUpdateCoroutine(it, connectivity, updateUrl, null)
            l_2.f(scope, null, coroutine, 3)
        }
            .p()
            .E1()
            .I1()
    }
}
