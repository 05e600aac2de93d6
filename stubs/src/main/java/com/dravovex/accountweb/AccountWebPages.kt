/**
 * Stands in for the account web service's sign-in and sign-up pages (the address the app opens is
 * the account_web_url setting): signs a user in by e-mail, creating the account with its kefId in
 * Accounts/<uid> on first use, and answers with the link back to the app that carries a custom
 * token from the Firebase Authentication stand-in.
 */
package com.dravovex.accountweb

import android.net.Uri
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.AuthServer
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import java.util.UUID

object AccountWebPages {

    /** The link the page opens when the user is signed in; LoginOrSignUpActivity handles it. */
    fun signIn(app: FirebaseApp, email: String): Uri {
        val uid = "uid-" + UUID.nameUUIDFromBytes(email.toByteArray())
        val account = FirebaseFirestore.getInstance(app).collection("Accounts").document(uid)
        // The in-memory store answers at once, so the results are read without waiting.
        if (account.get().result.get("kefId") == null) {
            account.set(mapOf("email" to email, "kefId" to UUID.randomUUID().toString()), SetOptions.merge())
        }
        val token = AuthServer.createCustomToken(uid, email)
        return Uri.parse("connect://login").buildUpon().appendQueryParameter("token", token).build()
    }
}
