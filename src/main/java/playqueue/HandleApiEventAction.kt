package playqueue

import com.dravovex.streamunlimitedapi.model.ApiEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Handles an API event for the play queue off the main thread.
class HandleApiEventAction(private val queueManager: PlayQueueManager) {
    /**
     * The event's content is not read. Every event triggers a full cache refresh on the Default
     * dispatcher.
     */
    suspend operator fun invoke(apiEvent: ApiEvent) = withContext(Dispatchers.Default) {
        queueManager.refreshCache()
    }
}
