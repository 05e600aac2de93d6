/*
 * Registers a Firestore snapshot listener on this account's document in the Accounts collection,
 * with its events fed to the given producer scope.
 */
package com.dravovex.connect.remotestorage

import app.firebase.FirebaseServices
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

/**
 * Listens to the account document until the producer scope is closed.
 */
class AccountFetchCoroutine(
    private val accountId: String,
) {
    suspend fun fetch(scope: ProducerScope<Any?>) {
        val listener = FirestoreListener(scope, accountId, 4)
        val registration = FirebaseServices.firestore
            .collection("Accounts")
            .document(accountId)
            .addSnapshotListener(listener)
        // Suspends until the scope closes, then runs ListenerCloser with the listener
        // registration.
        scope.awaitClose(ListenerCloser(registration, 6))
    }
}
