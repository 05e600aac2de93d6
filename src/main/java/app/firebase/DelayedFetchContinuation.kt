/*
 * Runs fetchUser for this Firebase user through runAfterDelay, passing 5000L.
 */
package app.firebase

import app.util.runAfterDelay
import com.google.firebase.auth.FirebaseUser

suspend fun FirebaseUser.delayedFetch() = runAfterDelay(5000L) { fetchUser() }
