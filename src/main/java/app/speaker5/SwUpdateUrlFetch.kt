/*
 * Probes the speaker's software-update URL via SpeakerHelper, with the network's socket factory,
 * or null when no network is given.
 */
package app.speaker5

import android.net.Network
import app.speaker3.SpeakerHelper
import com.dravovex.streamunlimitedapi.model.base.url.SpeakerUrl

class SwUpdateUrlFetch(private val url: SpeakerUrl, private val network: Network?) {
    suspend fun fetch() = SpeakerHelper.probeSwUpdateUrl(url.swUpdateUrl, network?.socketFactory)
}
