package app.common

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.Mutex

/**
 * Runs the action while holding the mutex, and the finally block releases it even when the action
 * throws or is cancelled. Mutex is not reentrant, so the action must not lock the same mutex
 * again.
 */
internal class MutexLockLambda(
    private val mutex: Mutex,
    private val action: suspend () -> Any?,
) : suspend (CoroutineScope) -> Any? {
    override suspend operator fun invoke(scope: CoroutineScope): Any? {
        mutex.lock()
        try {
            return action()
        } finally {
            mutex.unlock()
        }
    }
}
