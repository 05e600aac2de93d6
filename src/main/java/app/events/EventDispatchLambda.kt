package app.events

import app.result2.Err
import app.result2.Ok
import app.result2.Result
import com.dravovex.streamunlimitedapi.model.ApiEvent
import kotlinx.coroutines.channels.ProducerScope

class EventDispatchLambda(
    val listener: ProducerScope<*>,
    val kind: Int
) : Function1<Any?, Unit> {
    override fun invoke(e: Any?) {
        // Kind 0 unwraps an event result; any other kind forwards the value as it is.
        if (kind != 0) {
            (listener as ProducerScope<Any?>).trySend(e)
            return
        }
        // Kind 0 expects a Result, and any other value fails this cast.
        val result = e as Result<*, *>
        if (result is Ok<*>) {
            // This cast sits outside the try, so a value that is not an event still throws.
            val event = result.value as ApiEvent
            try {
                (listener as ProducerScope<Any?>).trySend(event)
            } catch (ignored: Throwable) {
                // A failed send is dropped.
            }
        }
        // The error is cast to Throwable before it is passed on.
        if (result is Err<*>) {
            (listener as ProducerScope<Any?>).close(result.error as Throwable)
        }
    }
}
