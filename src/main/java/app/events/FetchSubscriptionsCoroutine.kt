/*
 * Hands each polled event to the listeners registered for its subscription key. Each event first
 * gets a key from its path and from which of item type, item value, rows type and roles it
 * carries. Every listener under a matching key then gets the event wrapped in Ok, each in its own
 * coroutine on the queue's delivery dispatcher.
 */
package app.events

import app.result2.Ok
import com.dravovex.streamunlimitedapi.model.ApiEvent
import com.dravovex.streamunlimitedapi.model.ApiEventSubscribe
import com.dravovex.streamunlimitedapi.model.SubscribeType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun fetchSubscriptions(
    scope: CoroutineScope,
    events: List<ApiEvent>,
    session: EventQueue
) {
    // A key equal to an earlier one replaces that entry, so such a key delivers only the later
    // event.
    val mapping = mutableMapOf<ApiEventSubscribe, ApiEvent>()
    for (event in events) {
        // An event with neither item type nor rows type throws here, so the whole batch fails
        // before any listener is called.
        val subscribeType = when {
            event.itemType != null -> {
                when {
                    event.itemValue != null -> ApiEventSubscribe(event.path, SubscribeType.itemWithValue)
                    event.roles != null -> ApiEventSubscribe(event.path, SubscribeType.itemWithRoles)
                    else -> ApiEventSubscribe(event.path, SubscribeType.item)
                }
            }
            event.rowsType != null -> {
                if (event.roles != null) {
                    ApiEventSubscribe(event.path, SubscribeType.rowsWithRoles)
                } else {
                    ApiEventSubscribe(event.path, SubscribeType.rows)
                }
            }
            else -> throw IllegalArgumentException("Unhandelable ApiEvent $event")
        }
        mapping[subscribeType] = event
    }
    for ((subType, event) in mapping) {
        session.listeners[subType]?.also {
            it.listeners?.forEach { listener ->
                scope.launch(session.deliveryDispatcher) {
                    listener.invoke(Ok(event))
                }
            }
        }
    }
}
