/*
 * Completes a waiting coroutine or thread when a Play services Task finishes, with kind deciding
 * how the outcome is reported. Kinds 0 and 1 turn success into true. On failure, kind 0 resumes
 * with false, while kind 1 resumes with the task's exception and falls back to false only when
 * there is none. Kind 2 passes the task's own result, exception or cancellation straight through.
 * Any other kind counts down a latch whatever the outcome.
 */
package com.dravovex.connect.remotestorage

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.functions.HttpsCallableResult
import kotlinx.coroutines.CancellableContinuation
import logging.Logger
import java.util.concurrent.CountDownLatch
import kotlin.coroutines.resumeWithException

// kind selects what target is: a continuation to resume (0, 1, 2) or a latch to release.
internal class TaskResultListener<T>(private val target: Any?, private val kind: Int) : OnCompleteListener<T> {

    override fun onComplete(task: Task<T>) {
        when (this.kind) {

            0 -> {
                if (task.isSuccessful) {
                    (target as CancellableContinuation<Any?>).resumeWith(Result.success(true))
                } else {
                    val exception: Exception? = task.exception
                    Logger.de(exception, "Failed to updateMarketingConsent")
                    (target as CancellableContinuation<Any?>).resumeWith(Result.success(false))
                }
            }

            1 -> {
                if (!task.isSuccessful) {
                    val exception: Exception? = task.exception
                    Logger.de(exception, "Failed to createSupportIssueCase ")
                    val continuation: CancellableContinuation<Any?> = target as CancellableContinuation<Any?>
                    if (exception != null) {
                        continuation.resumeWithException(exception)
                        return
                    }
                    continuation.resumeWith(Result.success(false))
                    return
                }
                // The result is cast to HttpsCallableResult, so kind 1 must be attached to a
                // callable function task. Its data is only logged and is not returned.
                Logger.df("Task result: %s, ", (task.result as HttpsCallableResult).data)
                (target as CancellableContinuation<Any?>).resumeWith(Result.success(true))
            }

            2 -> {
                val exception: Exception? = task.exception
                if (exception == null) {
                    // A task with no exception may still be cancelled. Checking this before
                    // reading result keeps cancellation from being reported as success, since
                    // reading result on a cancelled task throws.
                    if (task.isCanceled()) {
                        (target as CancellableContinuation<Any?>).cancel(null)
                        return
                    }
                    (target as CancellableContinuation<Any?>).resumeWith(Result.success(task.result))
                    return
                }
                (target as CancellableContinuation<Any?>).resumeWith(Result.failure(exception))
            }

            else -> {
                (target as CountDownLatch).countDown()
            }
        }
    }

}
