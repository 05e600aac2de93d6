package app.events

import com.dravovex.streamunlimitedapi.model.ApiEvent
import com.dravovex.streamunlimitedapi.model.ApiEventSubscribe
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.withContext
import app.ui6.SwitchLambda

suspend fun subscribeEvent(
    scope: ProducerScope<ApiEvent>,
    session: DeviceSession,
    subscribeKey: ApiEventSubscribe
) {
    val listener = EventDispatchLambda(scope, 0)
    System.currentTimeMillis()
    // Registration runs on the poll dispatcher, and the caller's context is restored after.
    withContext(session.pollDispatcher) {
        subscribeAction(session, subscribeKey, listener)
    }
    // Suspends until the producer closes, then SwitchLambda runs with this key and listener.
    scope.awaitClose(SwitchLambda(session, subscribeKey, listener, 13))
}
