/*
 * Removes a listener from its subscription's registry. The empty registry stays in the map, so the
 * update loop sees it started without listeners and unsubscribes it.
 */
package app.events

import app.logging.Logger
import app.result2.Result
import com.dravovex.streamunlimitedapi.model.ApiEvent
import com.dravovex.streamunlimitedapi.model.ApiEventSubscribe

internal fun unsubscribe(
    queue: EventQueue,
    event: ApiEventSubscribe,
    listener: (Result<ApiEvent, Throwable>) -> Unit
) {
    queue.listeners[event]?.let {
        val wasDeleted = it.listeners.remove(listener)
        Logger.debug("Listener for $event was removed $wasDeleted")
    } ?: run {
        Logger.debug("unsubscribe to non-existing event")
    }
}
