/*
 * Repeats updateSubscriptions until cancelled. It waits one second when nothing changed or after
 * an error resets state, and stores a new queue id for polling.
 */
package app.events

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

internal suspend fun CoroutineScope.updateSubscriptionsLoop(queue: EventQueue) {
    if (!isActive) return
    var updateResult = withContext(queue.pollDispatcher) { updateSubscriptions(queue) }
    while (true) {
        when (updateResult) {
            DefaultStateSingleton.INSTANCE -> {
                delay(1_000)
            }
            is UpdatedResult -> {
                // Setting the id is what lets pollQueue stop skipping and begin polling.
                queue.queueId = updateResult.newQueueId
            }
            is ErrorResult -> {
                // Clearing state makes the next pass send every listened registry to a fresh
                // queue.
                queue.resetState()
                delay(1_000)
            }
        }
        if (!isActive) break
        updateResult = withContext(queue.pollDispatcher) {
            updateSubscriptions(queue)
        }
    }
}
