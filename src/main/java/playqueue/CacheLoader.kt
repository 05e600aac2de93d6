/*
 * Passes the manager's session API to loadCache and suspends until it returns.
 */
package playqueue

import compose.loadCache

internal class CacheLoader(private val cache: PlayQueueManager) {
    suspend fun load() =
            loadCache(cache.sessionApi)
}
