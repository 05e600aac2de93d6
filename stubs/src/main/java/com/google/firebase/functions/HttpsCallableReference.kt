/**
 * Stands in for Cloud Functions' HttpsCallableReference: calls the named handler of
 * CallableHandlers on a worker thread, as the signed-in user of the app.
 */
package com.google.firebase.functions

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.FirebaseAuth
import java.util.concurrent.Executors

class HttpsCallableReference internal constructor(
    private val functions: FirebaseFunctions,
    private val name: String,
) {

    /**
     * The handler runs in this process with no time limit, whereas the Firebase client sends the
     * call over HTTPS and gives up after 70 seconds by default.
     */
    fun call(data: Any?): Task<HttpsCallableResult> {
        val uid = FirebaseAuth.getInstance(functions.app).currentUser?.uid
        return Tasks.call(worker) {
            val handler = CallableHandlers.handlers[name]
                ?: throw FirebaseFunctionsException("NOT_FOUND", FirebaseFunctionsException.Code.NOT_FOUND, null)
            try {
                HttpsCallableResult(handler(CallableHandlers.Context(functions.app, uid), data))
            } catch (e: FirebaseFunctionsException) {
                throw e
            } catch (e: Exception) {
                throw FirebaseFunctionsException("INTERNAL", FirebaseFunctionsException.Code.INTERNAL, null, e)
            }
        }
    }

    private companion object {
        val worker = Executors.newCachedThreadPool { Thread(it, "functions-call").apply { isDaemon = true } }
    }
}
