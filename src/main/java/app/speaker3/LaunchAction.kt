/*
 * Wraps one ping request as a no-argument function that starts the ping asynchronously in the
 * given scope and returns its Deferred network. Mode 0 passes the API URL to
 * pingNormalViaAllNetworks; any other mode runs SwUpdateFetchLambda.
 */
package app.speaker3

import android.net.Network
import com.dravovex.streamunlimitedapi.model.base.url.SpeakerUrl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

// Starts a ping of the speaker over the given network; the mode selects which ping runs.
class LaunchAction(
    private val scope: CoroutineScope,
    private val networkSelector: SpeakerNetworkTracker,
    private val speakerUrl: SpeakerUrl,
    private val network: Network?,
    private val mode: Int,
) : () -> Deferred<Network?> {
    /**
     * Both branches go through launch, which checks the mode again.
     */
    override fun invoke(): Deferred<Network?> {
        return when (mode) {
            0 -> launch()
            else -> launch()
        }
    }

    fun launch(): Deferred<Network?> {
        return when (mode) {
            0 -> scope.async { networkSelector.pingNormalViaAllNetworks(speakerUrl.apiUrl, network) }
            else -> scope.async { SwUpdateFetchLambda(networkSelector, speakerUrl, network)() }
        }
    }
}
