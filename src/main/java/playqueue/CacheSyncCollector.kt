/*
 * Runs a cache refresh on the IO dispatcher and emits its result into the given flow collector.
 */
package playqueue

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import app.playqueue2.PlayQueueCache

internal class CacheSyncCollector(private val cache: PlayQueueManager) {

    suspend operator fun invoke(value: FlowCollector<PlayQueueCache?>) {
        // The refresh also emits to queueRequests, so the result goes to two places.
        value.emit(withContext(Dispatchers.IO) {
            CacheRefresher(cache).refresh()
        })
    }
}
