package com.dravovex.connect.remotestorage

import com.google.firebase.firestore.DocumentSnapshot
import app.firebase.FirebaseServices
import logging.Logger
import tasks.awaitOn
import java.util.concurrent.Executors

class TosConsentReader {
    /**
     * Returns null with no account, a failed read, a missing document, or a tosConsent value that
     * is not a Boolean.
     */
    suspend fun read(accountId: String?): Boolean? {
        if (accountId == null) return null
        val documentRef =
            FirebaseServices.firestore
                .collection("Accounts")
                .document(accountId)
        val task = documentRef.get()
        val docSnapshot: DocumentSnapshot =
            try {
                // A new single-thread executor is created on every call.
                task.awaitOn(Executors.newSingleThreadExecutor())
            } catch (ex: Exception) {
                Logger.error(ex, "Failed to retrieve tosConsent document snapshot")
                return null
            }
        val data = docSnapshot.data
        return if (docSnapshot.exists() && data != null) {
            data["tosConsent"] as? Boolean
        } else {
            null
        }
    }
}
