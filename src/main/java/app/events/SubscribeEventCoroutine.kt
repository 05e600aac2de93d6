package app.events

import com.dravovex.streamunlimitedapi.model.ApiEvent
import com.dravovex.streamunlimitedapi.model.ApiEventSubscribe
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

suspend fun subscribeEvent(
    scope: ProducerScope<ApiEvent>,
    session: EventQueue,
    subscribeKey: ApiEventSubscribe
) {
    val listener = EventDispatchLambda(scope, 0)
    System.currentTimeMillis()
    // Registration runs on the poll dispatcher, and the caller's context is restored after.
    withContext(session.pollDispatcher) {
        subscribe(session, subscribeKey, listener)
    }
    // Suspends until the producer closes, then removes this listener on the queue's own
    // dispatcher rather than in the caller's context.
    scope.awaitClose {
        CoroutineScope(session.pollDispatcher).launch { unsubscribe(session, subscribeKey, listener) }
    }
}
