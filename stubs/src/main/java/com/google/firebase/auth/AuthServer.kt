/**
 * Stands in for the Firebase Authentication server on this machine: keeps the user accounts in
 * memory and issues the custom tokens that the app redeems with signInWithCustomToken, as a sign-in
 * back end does after checking a user's credentials.
 */
package com.google.firebase.auth

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

object AuthServer {

    internal class Account(val uid: String, val email: String?, val displayName: String?, val photoUrl: String?, val anonymous: Boolean = false)

    private val accounts = ConcurrentHashMap<String, Account>()
    private val tokens = ConcurrentHashMap<String, String>()

    /** Creates the account when uid is new, replaces its profile otherwise. */
    @JvmStatic
    @JvmOverloads
    fun createCustomToken(uid: String, email: String? = null, displayName: String? = null, photoUrl: String? = null): String {
        accounts[uid] = Account(uid, email, displayName, photoUrl)
        val token = UUID.randomUUID().toString()
        tokens[token] = uid
        return token
    }

    /** A new account with no e-mail or profile, as an anonymous sign-in makes. */
    internal fun createAnonymous(): Account =
        Account(UUID.randomUUID().toString(), null, null, null, anonymous = true).also { accounts[it.uid] = it }

    /** Null for a token this server never issued, or one whose account has since been deleted. */
    internal fun redeem(token: String): Account? = tokens[token]?.let { accounts[it] }

    internal fun delete(uid: String) {
        accounts.remove(uid)
        tokens.values.removeAll { it == uid }
    }
}
