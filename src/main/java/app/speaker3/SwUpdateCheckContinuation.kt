/*
 * Runs the software-update probe for one speaker URL with the network's socket factory, or with
 * none when the network is null.
 */
package app.speaker3

import android.net.Network
import com.dravovex.streamunlimitedapi.model.base.url.SpeakerUrl

class SwUpdateCheckContinuation(
    private val url: SpeakerUrl,
    private val network: Network?
) {
    suspend fun invokeSuspend(): Any {
        return SpeakerHelper.probeSwUpdateUrl(
            swUpdateUrl = url.swUpdateUrl,
            factory = network?.socketFactory
        )
    }
}
