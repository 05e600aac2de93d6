/*
 * Probes the speaker's API URL via SpeakerHelper, passing the network's socket factory, or null
 * when no network is given.
 */
package app.speaker5

import android.net.Network
import app.speaker3.SpeakerHelper
import com.dravovex.streamunlimitedapi.model.base.url.SpeakerUrl

class ApiUrlFetch(private val url: SpeakerUrl, private val network: Network?) {
    suspend fun fetch() = SpeakerHelper.probeApiUrl(url.apiUrl, network?.socketFactory)
}
