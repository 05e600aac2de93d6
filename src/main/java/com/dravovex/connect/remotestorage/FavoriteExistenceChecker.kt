/*
 * Answers whether the favorites collection holds any document whose "id" field equals the item's
 * id, by running an equality query and awaiting its result on the storage's executor.
 */
package com.dravovex.connect.remotestorage

import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.QuerySnapshot
import com.dravovex.connect.favorites.model.FavoriteItem
import kotlinx.coroutines.CoroutineScope
import tasks.awaitOn

/**
 * Tells whether the favorites collection holds a document with the id of the item.
 */
class FavoriteExistenceChecker(
    private val favoritesStore: CollectionReference,
    private val item: FavoriteItem,
    private val storage: FavoritesRemoteStorage,
) {

    suspend fun check(coroutineScope: CoroutineScope): Boolean {
        val id: String = item.id
        val querySnapshot: QuerySnapshot = favoritesStore.whereEqualTo("id", id).get().awaitOn(storage.executor)
        // One match or several duplicates give true, and no match gives false.
        return !querySnapshot.isEmpty
    }
}
