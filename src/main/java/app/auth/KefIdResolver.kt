package app.auth

import app.firebase.FirebaseServices
import com.google.firebase.auth.FirebaseUser
import kotlinx.coroutines.tasks.await
import session.storage.ConfigStore

/**
 * The kefId of [user]: read from the account document the account service keeps at
 * Accounts/<uid>, and kept in [configStore] so a restored session knows it without the network.
 * Throws when the account has none, since the speaker and the web pages know the user only by it.
 * An anonymous user has no account at the account service and is known by its uid.
 */
suspend fun resolveKefId(configStore: ConfigStore, user: FirebaseUser): String {
    val kefId = if (user.isAnonymous) user.uid else {
        val account = FirebaseServices.firestore
            .collection("Accounts")
            .document(user.uid)
            .get()
            .await()
        account.get("kefId") as? String
            ?: throw IllegalStateException("Account ${user.uid} has no kefId")
    }
    configStore.putString(kefIdKey(user.uid), kefId)
    return kefId
}

/** The kefId [resolveKefId] last found for the account [uid], if any. */
fun storedKefId(configStore: ConfigStore, uid: String): String? = configStore.getString(kefIdKey(uid))

private fun kefIdKey(uid: String) = "kefId_$uid"
