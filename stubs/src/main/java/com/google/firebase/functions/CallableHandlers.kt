/**
 * Stands in for the app's Cloud Functions back end: the callables the app calls, by name, working
 * on the in-memory Firestore of the calling app's project.
 */
package com.google.firebase.functions

import com.google.firebase.FirebaseApp
import com.google.firebase.auth.AuthServer
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.google.android.gms.tasks.Tasks
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

object CallableHandlers {

    /** uid is null when nobody is signed in to the calling app. */
    class Context(val app: FirebaseApp, val uid: String?)

    /** Support cases received by createSupportIssueCase, by the id it returned. */
    val supportCases = ConcurrentHashMap<String, Any>()

    /** Reasons sent by deletedUserFeedback, by the removed account's uid. */
    val deletionFeedback = ConcurrentHashMap<String, Any>()

    // The privacy policy's versions. Consent given through upsertFirestoreAccount counts for the
    // version published at the time; publishing a newer one withdraws it, as the service does.

    /** The version of the privacy policy published now. */
    @Volatile
    var privacyPolicyVersion = 1

    /** The policy version each account last accepted, by uid. */
    val acceptedPolicyVersions = ConcurrentHashMap<String, Int>()

    /**
     * Publishes [version] of the privacy policy: every account that accepted an older one has its
     * tosConsent set to false in Accounts/<uid>, so the app asks its user again.
     */
    fun publishPrivacyPolicy(app: FirebaseApp, version: Int) {
        privacyPolicyVersion = version
        // The in-memory store applies a write at once, so it is not waited for.
        acceptedPolicyVersions.filterValues { it < version }.keys.forEach { uid ->
            FirebaseFirestore.getInstance(app).collection("Accounts").document(uid)
                .set(mapOf("tosConsent" to false), SetOptions.merge())
        }
    }

    val handlers: Map<String, (Context, Any?) -> Any?> = mapOf(
        // Merges the given account fields (tosConsent, countryCodeAlpha2...) into Accounts/<uid>,
        // where the app's account readers find them.
        "upsertFirestoreAccount" to { context, data ->
            val uid = context.uid
                ?: throw FirebaseFunctionsException("UNAUTHENTICATED", FirebaseFunctionsException.Code.UNAUTHENTICATED, null)
            val fields = data as? Map<*, *>
                ?: throw FirebaseFunctionsException("INVALID_ARGUMENT", FirebaseFunctionsException.Code.INVALID_ARGUMENT, null)
            Tasks.await(
                FirebaseFirestore.getInstance(context.app)
                    .collection("Accounts")
                    .document(uid)
                    .set(fields, SetOptions.merge()),
            )
            if (fields["tosConsent"] == true) acceptedPolicyVersions[uid] = privacyPolicyVersion
            null
        },
        // Files a support case (with its attachment URLs) and answers with the case id.
        "createSupportIssueCase" to { _, data ->
            val id = UUID.randomUUID().toString()
            supportCases[id] = data
                ?: throw FirebaseFunctionsException("INVALID_ARGUMENT", FirebaseFunctionsException.Code.INVALID_ARGUMENT, null)
            id
        },
        // Removes the signed-in account: its Accounts/<uid> document and its sign-in.
        "deleteUser" to { context, data ->
            val uid = context.uid
                ?: throw FirebaseFunctionsException("UNAUTHENTICATED", FirebaseFunctionsException.Code.UNAUTHENTICATED, null)
            if ((data as? Map<*, *>)?.get("uid") != uid) {
                throw FirebaseFunctionsException("PERMISSION_DENIED", FirebaseFunctionsException.Code.PERMISSION_DENIED, null)
            }
            Tasks.await(FirebaseFirestore.getInstance(context.app).collection("Accounts").document(uid).delete())
            AuthServer.delete(uid)
            null
        },
        // Keeps the reasons given after an account was removed.
        "deletedUserFeedback" to { _, data ->
            val uid = (data as? Map<*, *>)?.get("uid") as? String
                ?: throw FirebaseFunctionsException("INVALID_ARGUMENT", FirebaseFunctionsException.Code.INVALID_ARGUMENT, null)
            deletionFeedback[uid] = data
            null
        },
    )
}
