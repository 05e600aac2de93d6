package com.dravovex.connect.remotestorage

import com.google.firebase.firestore.DocumentSnapshot
import app.firebase.FirebaseServices
import logging.Logger
import tasks.awaitOn
import java.util.concurrent.Executor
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
                // One executor serves every read, so no thread is left behind per call, and a read
                // cancelled before the task completes never meets a shut-down executor.
                task.awaitOn(executor)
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

    private companion object {
        val executor: Executor by lazy { Executors.newSingleThreadExecutor() }
    }
}
