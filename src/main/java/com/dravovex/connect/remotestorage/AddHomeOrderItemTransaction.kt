/*
 * Adds one favorite inside a Firestore transaction. It reads the home order document and, unless
 * the favorite is already stored, appends a HomeOrderItem for the id to that order (or creates the
 * order holding just that item). It then writes the FavoriteItem under the id in the collection.
 */
package com.dravovex.connect.remotestorage

import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.Transaction
import com.dravovex.connect.favorites.model.FavoriteItem
import com.dravovex.connect.remotestorage.model.HomeOrderItem
import kotlinx.coroutines.runBlocking

internal  class AddHomeOrderItemTransaction(
    private val documentReference: DocumentReference,
    private val id: String,
    private val owner: FavoritesRemoteStorage,
    private val collectionReference: CollectionReference,
    private val value: FavoriteItem
) : Transaction.Function<Unit> {

    @Throws(FirebaseFirestoreException::class)
    override fun apply(transaction: Transaction) {
        val lastState = transaction.get(documentReference)
        val orderData = lastState.data
        // runBlocking blocks the thread running apply until the suspend check returns.
        val isExists = runBlocking {
            owner.isFavoriteStored(collectionReference, value)
        }
       // Returning here writes nothing, so a stored favorite leaves both the order and its
       // document unchanged.
       if(isExists)return
        if (lastState.exists() && orderData != null) {
            val lastOrder =
                owner.objectMapper.convertValue(orderData, HomeOrderStorageFormat::class.java)

            // The append does not look for an entry with the same id, so items [a] plus id a gives
            // [a, a].
            val homeState = lastOrder.copy(
                items = lastOrder.items + HomeOrderItem(id = id)
            )
            transaction.set(documentReference, homeState)
        } else {
            transaction.set(
                documentReference,
                HomeOrderStorageFormat(
                    items = listOf(HomeOrderItem(id)),
                )
            )
        }
        val ref = collectionReference.document(id)
        transaction.set(ref, value)
    }
}
