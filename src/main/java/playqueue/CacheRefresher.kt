/*
 * Fetches a fresh queue cache through the session API and unwraps the result. It then emits the
 * result to the manager's queueRequests and returns it.
 */
package playqueue

import compose.fetchCache
import app.result2.get as unwrap
import logging.Logger
import app.playqueue2.PlayQueueCache

internal class CacheRefresher(private val cache: PlayQueueManager) {
    suspend fun refresh(): PlayQueueCache? {
        Logger.log("Refresh queue cache")
        val cache2: PlayQueueCache? = fetchCache(cache.sessionApi).unwrap()
        // A null result is emitted as well.
        cache.queueRequests.emit(cache2)
        return cache2
    }
}
