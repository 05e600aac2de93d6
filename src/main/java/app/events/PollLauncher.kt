/*
 * Runs the poll loop on the queue's single-parallelism poll dispatcher.
 */
package app.events

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

internal suspend fun CoroutineScope.pollLauncher(queue: EventQueue) {
    withContext(queue.pollDispatcher) {
        pollLoop(queue)
    }
}
