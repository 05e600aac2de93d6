/*
 * Registers a favorites-collection listener that sends parsed results to the scope, suspends until
 * the scope closes, then removes the registration.
 */
package com.dravovex.connect.remotestorage

import channels.BroadcastScope
import coroutines.CoroutineAwaitUtil
import firestore.FirestoreCollection

/**
 * Fetch all `FavoriteItem`s from Firestore.
 */
suspend fun fetchFavorites(scope: BroadcastScope, ref: FirestoreCollection, storage: FirestoreRemoteStorage): Unit {
    // Variant 1 selects favorites query parsing.
    val callback = DocumentReadCallback(scope, storage, 1)
    val registration = ref.addSnapshotListener(callback)
    CoroutineAwaitUtil.awaitClose(scope) { registration.remove() }
}
