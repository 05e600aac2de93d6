/*
 * Combines two unrelated roles. As a Task Continuation, it turns a finished App Check token task
 * into an already-completed Task holding a DefaultAppCheckTokenResult, built from either the token
 * or the failure. As an insets listener, it hands the insets back unchanged.
 */
package app.ui2

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseException
import com.google.firebase.appcheck.AppCheckToken
import com.google.firebase.appcheck.internal.DefaultAppCheckTokenResult

// region //app/ui2/InsetsTaskResultHandler.kt
class InsetsTaskResultHandler : Continuation<Any?, Task<Any?>>,
    OnApplyWindowInsetsListener, InsetsListener {
    override fun then(task: Task<Any?>): Task<Any?> {
        return if (task.isSuccessful) {
            // The cast assumes that a successful task's result is an AppCheckToken; any other
            // result throws ClassCastException.
            Tasks.forResult(DefaultAppCheckTokenResult.constructFromAppCheckToken(task.result as AppCheckToken))
        } else {
            Tasks.forResult(
                DefaultAppCheckTokenResult.constructFromError(
                    FirebaseException(task.exception!!.message.orEmpty(), task.exception!!)
                )
            )
        }
    }

    override fun get(): Any {
        throw IllegalStateException()
    }

    // Leaves the insets untouched.
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        return insets
    }
}
// endregion
