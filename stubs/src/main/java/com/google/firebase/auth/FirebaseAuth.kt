/**
 * Stands in for Firebase Authentication (FirebaseAuth): one signed-in user per Firebase app, held
 * in memory; custom tokens are checked against AuthServer.
 */
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskExecutors
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseException
import java.util.concurrent.CopyOnWriteArrayList

class FirebaseAuth private constructor(val app: FirebaseApp) {

    private val listeners = CopyOnWriteArrayList<AuthStateListener>()

    @Volatile
    var currentUser: FirebaseUser? = null
        private set

    fun signInWithCustomToken(token: String): Task<AuthResult> {
        val account = AuthServer.redeem(token)
            ?: return Tasks.forException(FirebaseException("The custom token format is incorrect or the token was not issued by this project."))
        val user = FirebaseUser(this, account.uid, account.email, account.displayName, account.photoUrl, account.anonymous)
        changeUser(user)
        return Tasks.forResult(AuthResult(user))
    }

    /** Signs in a new anonymous account, or keeps the anonymous user already signed in. */
    fun signInAnonymously(): Task<AuthResult> {
        currentUser?.takeIf { it.isAnonymous }?.let { return Tasks.forResult(AuthResult(it)) }
        val account = AuthServer.createAnonymous()
        val user = FirebaseUser(this, account.uid, null, null, null, true)
        changeUser(user)
        return Tasks.forResult(AuthResult(user))
    }

    fun signOut() = changeUser(null)

    /** The listener hears the current state at once, then every sign-in and sign-out, on the main thread. */
    fun addAuthStateListener(listener: AuthStateListener) {
        listeners += listener
        TaskExecutors.MAIN_THREAD.execute { if (listener in listeners) listener.onAuthStateChanged(this) }
    }

    fun removeAuthStateListener(listener: AuthStateListener) {
        listeners -= listener
    }

    internal fun changeUser(user: FirebaseUser?) {
        currentUser = user
        for (listener in listeners) {
            TaskExecutors.MAIN_THREAD.execute { if (listener in listeners) listener.onAuthStateChanged(this) }
        }
    }

    fun interface AuthStateListener {
        fun onAuthStateChanged(auth: FirebaseAuth)
    }

    companion object {
        /** One per app object, so an app created anew (as each test does) starts signed out. */
        private val instances = java.util.IdentityHashMap<FirebaseApp, FirebaseAuth>()

        @JvmStatic
        fun getInstance(): FirebaseAuth = getInstance(FirebaseApp.getInstance())

        /**
         * A listener the app keeps for the whole process (a static flow's) outlives the test's app: it
         * moves to the instance of the app created anew under the same name and hears its signed-out state.
         */
        @JvmStatic
        fun getInstance(app: FirebaseApp): FirebaseAuth = synchronized(instances) {
            instances.getOrPut(app) {
                FirebaseAuth(app).also { auth ->
                    for (earlier in instances.values.filter { it.app.name == app.name }) {
                        // Told at once, so the signed-out state comes before any sign-in of the new app.
                        earlier.currentUser = null
                        earlier.listeners.forEach { it.onAuthStateChanged(earlier) }
                        earlier.listeners.forEach(auth::addAuthStateListener)
                        earlier.listeners.clear()
                    }
                }
            }
        }
    }
}
