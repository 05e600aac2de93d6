package app.speaker3

import android.net.Network
import com.dravovex.streamunlimitedapi.model.base.url.SpeakerUrl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

// Dispatches a single background speaker URL task based on the discriminator integer: ping or SW update check.
// Returns a Deferred handle so callers can await completion.
internal class UrlJobStarter(
    private val scope: CoroutineScope,
    private val speakerUrl: SpeakerUrl,
    private val network: Network?,
    private val kind: Int
) {
    /**
     * Kind 0 pings. Every other value, including negatives, runs the SW update check. async starts
     * immediately, and errors surface on await.
     */
    fun launch(): Deferred<Boolean> =
        when (kind) {
            0 -> scope.async { ApiUrlFetch(speakerUrl, network).fetch() as Boolean }
            else -> scope.async { SwUpdateCheckContinuation(speakerUrl, network).invokeSuspend() as Boolean }
        }
}
