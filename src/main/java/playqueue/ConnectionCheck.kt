/*
 * Ends an edit session by applying the status keys as the speaker's play queue filter, when a
 * connection exists. It then clears the status and the connecting flag.
 */
package playqueue

import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import logging.Logger

internal class ConnectionCheck(private val state: SpeakerEditSession) {
    suspend fun run() {
        // Reads only the first firmware value; a null connection skips the filter.
        val connection = state.speaker.firmwareFlow.map { it.connection }.firstOrNull()
        if (connection == null) {
            Logger.log("No connection to speaker. Just stop editing")
        } else {
            connection.playQueue.setFilter(state.status.value.keys)
        }
        // This reset runs on both branches.
        state.status.value = emptyMap()
        state.connecting.value = false
    }
}
