/*
 * Registers a home-order document listener that sends the parsed result to the scope, suspends
 * until the scope closes, then removes the registration.
 */
package com.dravovex.connect.remotestorage

import channels.BroadcastScope
import coroutines.CoroutineAwaitUtil
import firestore.FirestoreDocumentRef

/**
 * Fetch `HomeOrderStorageFormat` from Firestore.
 */
suspend fun fetchHomeOrder(
    scope: BroadcastScope,
    ref: FirestoreDocumentRef,
    storage: FirestoreRemoteStorage
) {
    // Variant 0 selects single-document home order parsing.
    val callback = DocumentReadCallback(scope, storage, 0)
    val registration = ref.addSnapshotListener(callback)
    CoroutineAwaitUtil.awaitClose(scope) { registration.remove() }
}
