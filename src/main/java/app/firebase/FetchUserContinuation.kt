/*
 * Passes this Firebase user to AccountRemoteStorage.process and returns its result.
 */
package app.firebase

import com.google.firebase.auth.FirebaseUser
import com.dravovex.connect.remotestorage.AccountRemoteStorage

suspend fun FirebaseUser.fetchUser() = AccountRemoteStorage.process(this)
