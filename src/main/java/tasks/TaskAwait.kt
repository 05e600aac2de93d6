package tasks

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import java.util.concurrent.Executor
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Suspends until the task completes and returns its result, or throws its exception. The
 * completion is delivered on [executor], so remote storage writes don't wait for the main thread;
 * without one it comes on the main thread, as Task listeners do by default.
 */
suspend fun <T> Task<T>.awaitOn(executor: Executor?): T = suspendCancellableCoroutine { continuation ->
    val listener = OnCompleteListener<T> { task ->
        val error = task.exception
        when {
            error != null -> continuation.resumeWithException(error)
            task.isCanceled -> continuation.cancel()
            else -> continuation.resume(task.result)
        }
    }
    if (executor == null) addOnCompleteListener(listener) else addOnCompleteListener(executor, listener)
}
