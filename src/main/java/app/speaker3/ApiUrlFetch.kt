/*
 * Checks whether a speaker's API URL answers, using the given network's sockets when a network is
 * supplied.
 */
package app.speaker3

import android.net.Network
import com.dravovex.streamunlimitedapi.model.base.url.SpeakerUrl

class ApiUrlFetch(
    private val speakerUrl: SpeakerUrl,
    private val network: Network?
) {
    suspend fun fetch(): Boolean {
        return SpeakerHelper.probeApiUrl(speakerUrl.apiUrl, network?.socketFactory)
    }
}
