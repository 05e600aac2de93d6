/*
 * Returns the total row count of the play queue, or null after logging a warning when the request
 * fails.
 */
package playqueue

import app.api.ApiClient
import logging.Logger
import com.dravovex.streamunlimitedapi.model.base.PlaylistsPaths
import kotlinx.coroutines.CancellationException

class FetchQueueSize(private val client: ApiClient) {

    suspend operator fun invoke(): Int? {
        // Only one row is fetched; the response still carries the total row count.
        val response = client.getRows(PlaylistsPaths.playQueue, "@all", 0, 0)

        val all = response.valueOrNull
        val e = response.errorOrNull

        return if (e != null) {
            // Cancellation is rethrown so the coroutine still stops instead of yielding null.
            if (e is CancellationException) throw e
            Logger.warn("Failed to get queue size")
            null
        } else {
            // Assumes a value whenever no error was set.
            all!!.rowsCount
        }
    }
}
