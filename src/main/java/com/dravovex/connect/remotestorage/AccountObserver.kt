/*
 * Feeds the given producer scope from a Firestore snapshot listener on this account's document in
 * the Accounts collection. observe suspends until the scope closes, then removes the listener
 * registration.
 */
package com.dravovex.connect.remotestorage

import app.firebase.FirebaseServices
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

class AccountObserver(private val accountId: String) {

    suspend fun observe(scope: ProducerScope<Boolean?>) {
        val listener =
            MarketingConsentListener(scope)
        val documentRef =
            FirebaseServices.firestore
                .collection("Accounts")
                .document(accountId)
        val listenerRegistration = documentRef.addSnapshotListener(listener)
        scope.awaitClose { listenerRegistration.remove() }
    }
}
