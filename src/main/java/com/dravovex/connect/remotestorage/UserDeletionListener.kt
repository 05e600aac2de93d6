/*
 * Turns a Task completion into a resumed coroutine. It resumes with true on success. On failure it
 * logs the task exception with the user id and resumes with false. Variant 0 labels a failed user
 * deletion and any other variant a failed deleted-user feedback send; the resumed value follows
 * the same rule for both.
 */
package com.dravovex.connect.remotestorage

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import logging.Logger

class UserDeletionListener(private val userId: String, private val continuation: Continuation<Boolean>, private val variant: Int) : OnCompleteListener<Any> {

    override fun onComplete(task: Task<Any>) {
        when(variant) {
            0 -> {
                if (!task.isSuccessful) {
                    Logger.error(task.exception, "Failed to deleteUser $userId")
                    continuation.resume(false)
                } else continuation.resume(true)
            }
            else -> {
                if (!task.isSuccessful) {
                    Logger.error(task.exception, "Failed to send deleted user feedback $userId")
                    continuation.resume(false)
                } else continuation.resume(true)
            }
        }
    }
}
