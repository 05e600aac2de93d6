/*
 * Reads and writes the signed-in account's Firestore data on the secondary auth instance. A shared
 * companion flow turns auth-state callbacks into the Firestore instance, or null while signed out.
 * accountRootRef, rootRef and accountPathRef map that flow into document or collection references,
 * which become null on sign-out. createAccountStorage wraps the account document reference in an
 * AccountStorageFlow, and updateUserMarketingConsent writes one field directly.
 */
package com.dravovex.connect.remotestorage

import app.firebase.FirebaseServices
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.retry
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.flow.shareIn
import tasks.awaitOn
import timber.log.Timber

/**
 * Contains functions to read/write the account's storage
 */
class AccountRemoteStorage(
    val objectMapper: ObjectMapper
) {

    /**
     * The uid is read once, at call time. With no user signed in, the storage flow emits a single
     * null, so the returned object does not see a sign-in that happens later.
     */
    fun createAccountStorage(): AccountStorageFlow {
        val uid = FirebaseServices.secondaryAuth.currentUser?.uid

        return AccountStorageFlow(
            storageFlow = if (uid == null) flowOf(null) else accountPathRef("Accounts/$uid"),
            objectMapper = objectMapper,
            remoteScope = remoteScope
        )
    }

    /**
     * Property initializers run at construction, so this scope is already set when
     * createAccountStorage is called, even though it is declared below it.
     */
    val remoteScope = CoroutineScope(Dispatchers.Main)

    /**
     * Stores the newsletter consent in the signed-in account's document; false when nobody is
     * signed in or the write fails, so the caller can put the switch back.
     */
    suspend fun updateUserMarketingConsent(consent: Boolean): Boolean {
        val uid = FirebaseServices.secondaryAuth.currentUser?.uid ?: return false
        return try {
            // A Firestore update fails when the document does not exist, and that failure is
            // caught below and returned as false.
            FirebaseServices.firestore.collection("Accounts").document(uid)
                .update("marketingConsent", consent)
                .awaitOn(null)
            true
        } catch (e: Exception) {
            Timber.e(e, "Failed to update userMarketingConsent")
            false
        }
    }


    /**
     * Every reference flow here derives from accountsFlow, so all callers share one auth listener.
     */
    companion object {

        // Firestore of the signed-in account, or null while signed out; shared by all account flows
        @OptIn(ExperimentalCoroutinesApi::class)
        private val accountsFlow: SharedFlow<FirebaseFirestore?> = callbackFlow<String?> {
            // Firebase calls this listener once on registration with the current user, then on
            // each sign-in and sign-out.
            val listener = FirebaseAuth.AuthStateListener { auth -> trySend(auth.currentUser?.uid) }
            FirebaseServices.secondaryAuth.addAuthStateListener(listener)
            awaitClose { FirebaseServices.secondaryAuth.removeAuthStateListener(listener) }
        }
            .mapLatest { uid -> uid != null }
            .distinctUntilChanged()
            .scan(null as FirebaseFirestore?) { _, signedIn -> if (signedIn) FirebaseServices.firestore else null }
            .drop(1)
            .retry()
            .catch { emit(null) }
            .shareIn(MainScope(), SharingStarted.WhileSubscribed(5000), 1)

        /**
         * The uid is not checked against the signed-in user. The value is null only while nobody
         * is signed in.
         */
        @JvmStatic
        @OptIn(ExperimentalCoroutinesApi::class)
        fun accountRootRef(uid: String) = accountsFlow.mapLatest { firestore ->
            firestore?.collection("Accounts")?.document(uid)
        }

        // The signed-in account's collection [name], for example "SpeedTests"; null while signed
        // out.
        @JvmStatic
        @OptIn(ExperimentalCoroutinesApi::class)
        fun rootRef(name: String) = accountsFlow.mapLatest { firestore ->
            FirebaseServices.secondaryAuth.currentUser?.uid?.let { uid -> firestore?.collection("Accounts/$uid/$name") }
        }

        /**
         * The path is resolved from the Firestore root. For example, createAccountStorage passes
         * "Accounts/<uid>".
         */
        @JvmStatic
        @OptIn(ExperimentalCoroutinesApi::class)
        fun accountPathRef(path: String) = accountsFlow.mapLatest { firestore ->
            firestore?.document(path)
        }
    }
}
