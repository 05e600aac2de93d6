/*
 * Stateless helpers: logging a notification request and passing its timestamp through, handing a
 * t1_2 and a timestamp to l_2.N, and filtering discovered speakers by how recently they were seen.
 */
package app.bluetooth

import com.dravovex.streamunlimitedapi.model.ApiEvent
import kotlin.jvm.internal.l_2
import timber.log.Timber
import app.compose.ui.s1_2
import app.compose.ui.t1_2

object UpdateCoroutine {

    /**
     * Logs the event, then returns the timestamp unchanged.
     */
    fun logNotificationsUpdate(message: ApiEvent, timestamp: Long): Long {
        Timber.i("Request notifications update [%s, %s]", message, timestamp)
        return timestamp
    }

    fun watchState(fromUser: t1_2, timestamp: Long) {
        l_2.N(fromUser.A.c(), null, 0, s1_2(fromUser, timestamp, null), 3)
    }

    // Keeps the speakers whose timestamp lies within the given offset before now
    fun recentSpeakers(
        pairs: List<Pair<DiscoveredSpeaker, Number>>,
        dKey: Long
    ) = pairs.filter { (_, timestamp) ->
        timestamp.toLong() > System.currentTimeMillis() - dKey
    }.map { (speaker, _) ->
        speaker
    }
}
