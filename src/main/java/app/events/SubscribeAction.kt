/*
 * Adds a listener to its subscription's registry, creating the registry on first use, so the
 * update loop later subscribes it.
 */
package app.events

import app.result2.Result
import com.dravovex.streamunlimitedapi.model.ApiEvent
import com.dravovex.streamunlimitedapi.model.ApiEventSubscribe

internal fun subscribe(
    queue: EventQueue,
    event: ApiEventSubscribe,
    listener: (Result<ApiEvent, Throwable>) -> Unit
) {
    val registry = queue.listeners.computeIfAbsent(event) {
        ObserverRegistry()
    }
    registry.listeners.add(listener)
}
