/*
 * Runs one of two favorite updates inside a Firestore transaction, chosen by which constructor
 * built it. The removal path reads the home order document, drops the matching HomeOrderItem
 * entries, writes the order back and deletes the favorite document. The write path only sets the
 * favorite document.
 */
package com.dravovex.connect.remotestorage

import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.Transaction
import com.dravovex.connect.favorites.model.FavoriteItem
import logging.Logger

/**
 * Kind 0 removes a favorite and kind 1 writes one. Payload holds a DocumentReference for 0 and a
 * FavoriteItem for 1, and the casts in apply rely on that pairing.
 */
internal class FavoriteWriteTransaction : Transaction.Function<Unit> {

    /**
     * Selects the branch in apply. Only the constructors set it, to 0 or 1.
     */
    private val kind: Int
    private val collectionReference: CollectionReference
    private val id: String
    private val owner: FavoritesRemoteStorage
    private val payload: Any

    constructor(
        documentReference: DocumentReference,
        owner: FavoritesRemoteStorage,
        collectionReference: CollectionReference,
        id: String,
    ) {
        this.kind = 0
        this.payload = documentReference
        this.owner = owner
        this.collectionReference = collectionReference
        this.id = id
    }

    constructor(
        collectionReference: CollectionReference,
        id: String,
        value: FavoriteItem,
        owner: FavoritesRemoteStorage

    ) {
        this.kind = 1
        this.collectionReference = collectionReference
        this.id = id
        this.payload = value
        this.owner = owner
    }

    @Throws(FirebaseFirestoreException::class)
    override fun apply(transaction: Transaction) {
        when (kind) {
            0 -> {
                val docRef = payload as DocumentReference
                // This read comes before any write because Firestore transactions require all
                // reads to precede writes.
                val currentOrderDoc = transaction.get(docRef)
                val currentDataMap = currentOrderDoc.data
                if (currentOrderDoc.exists() && currentDataMap != null) {
                    val lastHomeOrderState =
                        owner.objectMapper.convertValue(currentDataMap, HomeOrderStorageFormat::class.java)

                    // filter drops every entry with this id, duplicates included; e.g. [a, b, a]
                    // with id a gives [b].
                    val updatedItems =
                        lastHomeOrderState.items.filter { it.id != id }
                    val newHomeOrderState = lastHomeOrderState.copy(items = updatedItems)

                    transaction.set(docRef, newHomeOrderState)

                } else {
                    // A missing or empty order is only logged, and the favorite document below is
                    // still deleted.
                    Logger.warn("Delete from non existing order")
                }

                // Firestore treats deleting a document that does not exist as success, so this
                // step runs whatever the order state was.
                transaction.delete(
                    collectionReference.document(id)
                )
            }

            else -> {
                // Writes only the favorite document, over a stored one, and leaves the home order
                // unchanged.
                val value = payload as FavoriteItem
                val docRef = collectionReference.document(id)
                transaction.set(docRef,value )
            }

        }
    }
}
