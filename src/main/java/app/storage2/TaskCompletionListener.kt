/*
 * Routes a task's completion to one of three handlers chosen by kind, with target and payload cast
 * to what that kind expects. Kind 0 removes a pending TaskCompletionSource from a HeaderItem while
 * holding its lock. Kind 1 resumes a coroutine with the failure, or with a value that n_2.P0
 * derives from the reference path. Any other kind passes the outcome of the task held in target on
 * to a continuation.
 */
package app.storage2

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.storage.f_2
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import timber.log.Timber
import sk.n_2

/**
 * The fields are untyped and each branch casts them. A wrong pairing of kind with target or
 * payload only fails with ClassCastException when the task completes.
 */
class TaskCompletionListener(
    val kind: Int,
    val target: Any,
    val payload: Any
) : OnCompleteListener<Any?> {

    override fun onComplete(task: Task<Any?>) {
        when (kind) {

            0 -> {
                val device = target as HeaderItem
                val tcs    = payload as TaskCompletionSource<*>

                // Holding device.lock serializes this removal with any other code that
                // synchronizes on the same lock.
                synchronized(device.lock) {
                    device.pendingTasks.remove(tcs)
                }
            }

            1 -> {
                val isSuccessful = task.isSuccessful
                val outerContinuation = target
                if (!isSuccessful) {
                    val exception = task.exception
                    Timber.e(exception, "Failed to sendFileToStorage ")
                    // A failed task with a null exception still resumes the continuation, with
                    // null, so the caller is not left suspended.
                    if (exception != null) {
                        (outerContinuation as CancellableContinuation<Any?>).resumeWith(Result.failure(exception))
                    } else {
                        (outerContinuation as CancellableContinuation<Any?>).resume(null)
                    }
                } else {
                    val refResult    = (payload as f_2).a
                    val refPath      = refResult.path
                    val lastSegment  = n_2.P0("/", refPath)
                    (outerContinuation as CancellableContinuation<Any?>).resume(lastSegment)
                }
                return
            }

            else -> {
                // This branch inspects the task stored in target, not the task argument passed to
                // onComplete.
                val task0 = target as Task<*>
                val exception0 = task0.exception
                if (exception0 == null) {
                    // no exception: look at canceled vs successful
                    val canceled = task0.isCanceled
                    val continuation0 = payload as CancellableContinuation<Any?>
                    // A canceled task without an exception goes to continuation0.n(null) instead
                    // of resume.
                    if (canceled) {
                        continuation0.n(null)  // cancel the continuation
                    } else {
                        continuation0.resume(task0.result)
                    }
                } else {
                    (payload as CancellableContinuation<Any?>).resumeWith(Result.failure(exception0))
                }
                return
            }
        }
    }
}
