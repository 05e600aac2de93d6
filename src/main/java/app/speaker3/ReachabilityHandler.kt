/*
 * Keeps the repository's speaker list in step with reachability reports: an unreachable host is
 * dropped from the list, while a reachable host gets its API-mode flag refreshed and the
 * last-updated time set to now.
 */
package app.speaker3

import com.dravovex.streamunlimitedapi.model.base.url.SpeakerUrl
import timber.log.Timber

class ReachabilityHandler(val manager: SpeakerRepository) {

    fun onReachableChanged(pinger: SpeakerNetworkTracker, speakerUrl: SpeakerUrl, isReachable: Boolean, isInAPIMode: Boolean) {
        Timber.i("onReachableChanged: %s isReachable = %s inApi = %s", speakerUrl.apiUrl.host, isReachable, isInAPIMode)
        if (!isReachable) {
            val speakers = manager.speakers.value
            // Only publish a new list when the unreachable speaker is actually listed
            if (speakers.any { it.device.host == speakerUrl.apiUrl.host }) {
                manager.updateSpeakers(speakers.filter { it.device.host != speakerUrl.apiUrl.host })
            }
        } else {
            val speakers = manager.speakers.value
            // Speakers match by host only, so every listed entry on that host gets the same flag,
            // and a host not yet listed is not added.
            manager.updateSpeakers(speakers.map {
                if (it.device.host == speakerUrl.apiUrl.host) it.copy(isInApiMode = isInAPIMode) else it
            })
            manager.lastUpdated.value = System.currentTimeMillis()
        }
    }
}
