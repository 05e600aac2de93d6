/**
 * Stands in for Firebase Authentication's FirebaseUser: the signed-in account as AuthServer holds it.
 */
package com.google.firebase.auth

import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseUser internal constructor(
    private val auth: FirebaseAuth,
    val uid: String,
    val email: String?,
    val displayName: String?,
    photoUrl: String?,
    /** Signed in with no account of its own (signInAnonymously). */
    val isAnonymous: Boolean,
) : UserInfo {

    /** A user signed in with a custom token is linked to no outside provider, only to Firebase. */
    override val providerId: String get() = "firebase"

    val providerData: List<UserInfo> get() = listOf(this)

    val photoUrl: Uri? = photoUrl?.let(Uri::parse)

    /** Removes the account from the server and signs it out here. */
    fun delete(): Task<Void> {
        AuthServer.delete(uid)
        if (auth.currentUser === this) auth.changeUser(null)
        return Tasks.forResult(null)
    }
}
