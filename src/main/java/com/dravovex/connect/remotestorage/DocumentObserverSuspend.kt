/*
 * Bridges Firestore snapshot listeners on one document or one collection into the calling flow
 * collector: each call builds a callbackFlow that registers a listener on the storage's executor
 * and emits every snapshot the listener receives.
 */
package com.dravovex.connect.remotestorage

import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentReference
import flows.FlowWrapper
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.emitAll

internal suspend fun FlowCollector<Any?>.emitDocumentUpdates(
    document: DocumentReference,
    storage: FavoritesRemoteStorage,
) {
    val documentFlow: Flow<Any?> = callbackFlow {
        val registration = document.addSnapshotListener(storage.executor) { snapshot, _ -> trySend(snapshot) }
        // Suspends until the collector cancels or completes, then removes the listener so no
        // callbacks arrive after collection ends.
        awaitClose { registration.remove() }
    }
    emitAll(FlowWrapper(documentFlow, 5))
}

internal suspend fun FlowCollector<Any?>.emitCollectionUpdates(
    collection: CollectionReference,
    storage: FavoritesRemoteStorage,
) {
    val collectionFlow: Flow<Any?> = callbackFlow {
        val registration = collection.addSnapshotListener(storage.executor) { snapshot, _ -> trySend(snapshot) }
        awaitClose { registration.remove() }
    }
    emitAll(collectionFlow)
}
