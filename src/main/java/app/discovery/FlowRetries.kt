package app.discovery

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.launch

/** The phone did not get onto the network it asked for in time. */
class NotConnectedException : Exception("Not connected to the requested network in time")

/**
 * Fails with [NotConnectedException] when no first value comes within [timeMillis]. Only the
 * first value is timed: a network once joined stays in use for as long as it is collected.
 */
fun <T> Flow<T>.withTimeout(timeMillis: Long): Flow<T> = channelFlow {
    val received = CompletableDeferred<Unit>()
    launch {
        delay(timeMillis)
        if (!received.isCompleted) throw NotConnectedException()
    }
    collect {
        received.complete(Unit)
        send(it)
    }
}

/**
 * Retries the flow a second after each failure that [handle] returns from; a failure that
 * [handle] rethrows ends it.
 */
fun <T> Flow<T>.retryWithDelay(handle: suspend (Throwable) -> Unit): Flow<T> = retryWhen { cause, _ ->
    handle(cause)
    delay(1000L)
    true
}
