package app.speaker3

import android.net.Network
import com.dravovex.streamunlimitedapi.model.base.url.SpeakerUrl

// Pings a speaker via its API URL over the given network through SpeakerNetworkTracker and
// returns the tracker's result.
internal class ApiPingAction(
    private val tracker: SpeakerNetworkTracker,
    private val speakerUrl: SpeakerUrl,
    private val network: Network?
) {
    /**
     * Uses the speaker's API URL. The tracker's result is returned unchanged.
     */
    suspend fun invoke(): Network? =
        tracker.pingNormalViaAllNetworks(speakerUrl.apiUrl, network)
}
