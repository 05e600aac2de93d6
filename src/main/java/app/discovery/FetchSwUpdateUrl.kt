/*
 * Probes the speaker's software-update URL through the given network's socket factory, so the
 * probe uses that network.
 */
package app.discovery

import android.net.Network
import com.dravovex.streamunlimitedapi.model.base.url.SpeakerUrl
import app.speaker3.SpeakerHelper

suspend fun SpeakerConnector2.fetchSwUpdateUrl(
    speakerUrl: SpeakerUrl,
    network: Network
): String? {
    return SpeakerHelper.probeSwUpdateUrl(
        swUpdateUrl = speakerUrl.swUpdateUrl,
        socketFactory = network.socketFactory
    )
}
