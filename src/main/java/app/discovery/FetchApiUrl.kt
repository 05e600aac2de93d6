/*
 * Probes the speaker's API URL through the given network's socket factory, so the probe goes over
 * that network.
 */
package app.discovery

import android.net.Network
import com.dravovex.streamunlimitedapi.model.base.url.SpeakerUrl
import app.speaker3.SpeakerHelper

suspend fun SpeakerConnector2.fetchApiUrl(
    speakerUrl: SpeakerUrl,
    network: Network
): String? {
    return SpeakerHelper.probeApiUrl(
        apiUrl = speakerUrl.apiUrl,
        socketFactory = network.socketFactory
    )
}
