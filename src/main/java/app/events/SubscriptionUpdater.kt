/*
 * Compares each registry's started flag with its listener count and sends the difference to the
 * server in one modifyQueue call. On success, it flips the started flags and notifies listeners of
 * new subscriptions. The caller stores the returned queue id.
 */
package app.events

import app.logging.Logger
import app.result2.Ok
import com.dravovex.streamunlimitedapi.model.ApiEvent

internal suspend fun updateSubscriptions(queue: EventQueue): UpdateResult {
    // Example: a registry not started with two listeners is subscribed; a started one with zero
    // listeners is unsubscribed.
    val subscribe = queue.listeners
        .filter { !it.value.started.get() && it.value.listeners.isNotEmpty() }
        .map { it.key }
    val unsubscribe = queue.listeners
        .filter { it.value.started.get() && it.value.listeners.isEmpty() }
        .map { it.key }
    if (subscribe.isEmpty() && unsubscribe.isEmpty()) {
        Logger.debug("Subscription update skip. Nothing to change")
        return DefaultStateSingleton.INSTANCE
    }
    val currentQueue = queue.queueId
    val result = queue.apiClient.modifyQueue(currentQueue, subscribe, unsubscribe)
    val newQueueId = result.valueOrNull
    val error = result.errorOrNull
    if (error != null) {
        Logger.error(error, "Failed to update queue")
        return ErrorResult(error)
    }
    // Re-reads queueId after the suspending call; if another step set a different id meanwhile,
    // the error makes the loop reset everything.
    val latestQueue = queue.queueId
    if (latestQueue != null && newQueueId != latestQueue) {
        Logger.warn("Queue id changed in mid-air. Start everything from the beginning")
        return ErrorResult(IllegalStateException("Queue id changed"))
    }
    newQueueId ?: throw IllegalStateException("Neither error nor new queue id are not null")
    queue.listeners.forEach { (sub, reg) ->
        if (subscribe.contains(sub)) {
            reg.started.set(true)
            // Each listener of a newly subscribed registry receives an Ok event built from the
            // subscription path as confirmation.
            reg.listeners.forEach { listener ->
                val subType = ApiEvent(sub.path)
                listener.invoke(Ok(subType))
            }
        } else if (unsubscribe.contains(sub)) {
            reg.started.set(false)
        }
    }
    return UpdatedResult(newQueueId)
}
