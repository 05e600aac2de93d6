package deleteaccount

import com.dravovex.connect.remotestorage.UserDeletionListener
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseApp
import com.google.firebase.functions.FirebaseFunctions
import kotlin.coroutines.suspendCoroutine

/**
 * The account service's calls that remove an account and record why it was removed. Both run on
 * the secondary app, where the user is signed in, and answer false when the service refused.
 */
class DeleteAccountAction {

    private val functions: FirebaseFunctions
        get() = FirebaseFunctions.getInstance(FirebaseApp.getInstance("secondary"), REGION)

    /** Removes the account [userId] with its stored data. */
    suspend fun deleteUser(userId: String): Boolean = suspendCoroutine { continuation ->
        functions.getHttpsCallable("deleteUser").call(mapOf("uid" to userId))
            .asAnyTask()
            .addOnCompleteListener(UserDeletionListener(userId, continuation, 0))
    }

    /** Sends the reasons chosen after [userId] was removed; [otherReason] is the user's own text. */
    suspend fun sendFeedback(userId: String, reasons: List<String>, otherReason: String?): Boolean =
        suspendCoroutine { continuation ->
            val data = mapOf("uid" to userId, "reasons" to reasons, "otherReason" to otherReason)
            functions.getHttpsCallable("deletedUserFeedback").call(data)
                .asAnyTask()
                .addOnCompleteListener(UserDeletionListener(userId, continuation, 1))
        }

    @Suppress("UNCHECKED_CAST")
    private fun Task<*>.asAnyTask(): Task<Any> = this as Task<Any>

    private companion object {
        const val REGION = "europe-west1"
    }
}
