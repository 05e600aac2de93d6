/*
 * Polls the event queue repeatedly until its coroutine is cancelled. An error resets state so the
 * update loop rebuilds the queue, and events go to fetchSubscriptions.
 */
package app.events

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

internal suspend fun CoroutineScope.pollLoop(queue: EventQueue) {
    var wasSuspended = false
    while (true) {
        // wasSuspended is set before each poll, so this back-off check applies from the second
        // pass onward.
        if (wasSuspended) {
            wasSuspended = false
            // Back off while nobody listens and no queue exists yet
            if (queue.listeners.values.all { it.listeners.isEmpty() } &&
                queue.queueId == null) {
                delay(1_000)
            }
        }
        if (isActive) {
            wasSuspended = true
            when (val pollResult = queue.pollQueue()) {
                is ErrorEvents -> {
                    // Dropping the queue id and started flags makes the update loop re-create the
                    // queue.
                    queue.resetState()
                }
                is EventsResult -> {
                    withContext(queue.pollDispatcher) { fetchSubscriptions(this@pollLoop, pollResult.polledEvents, queue) }
                }
                DefaultEventSingleton.INSTANCE -> {
                    delay(1_000)
                }
            }
        } else {
            break
        }
    }
}
