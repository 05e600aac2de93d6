package app.speaker3

import android.net.Network
import com.dravovex.streamunlimitedapi.model.base.url.SpeakerUrl

// Thin dispatcher that routes a software-update check probe for a given speaker URL to
// SpeakerNetworkTracker.checkSwUpdate().
internal class SwUpdateCheck(
    private val tracker: SpeakerNetworkTracker,
    private val speakerUrl: SpeakerUrl,
    private val network: Network
) {
    /**
     * Uses the speaker's SW update URL, not the API URL. The result is passed through untyped.
     */
    suspend fun invoke(): Any? =
        tracker.checkSwUpdate(speakerUrl.swUpdateUrl, network)
}
