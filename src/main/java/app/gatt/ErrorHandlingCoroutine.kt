package app.gatt

import ka.ErrorHandler
import java.util.concurrent.CancellationException

suspend fun ErrorHandlingCoroutine(connection: ConnectionRunner, block: suspend () -> Any, handler: ErrorHandler) {
    // Cancellation is rethrown so the caller's scope stops; every other Exception goes to the
    // handler.
    try {
        connection.execute(block)
    } catch (e: CancellationException) {
        // cancellation is not an issue. this is EXPECTED on canceling an operation and should not be
        // handled as a regular error
        throw e
    } catch (e: Exception) {
        handler.onError(ErrorWrapper(handler.owner), e)
    }
}
