/*
 * Applies one write to a Firestore write batch, chosen by variant. Variants 0 and 1 set a
 * FavoriteItem document keyed by its remoteId. Variant 2 queues a delete of that same document.
 * Any other variant sets the home order document from a HomeOrderStorageFormat. Reference and data
 * are cast only when invoked, so a variant that does not match the arguments fails with
 * ClassCastException.
 */
package com.dravovex.connect.remotestorage

import com.dravovex.connect.favorites.model.FavoriteItem
import firestore.FirestoreCollection
import firestore.FirestoreDocumentRef
import firestore.WriteBatch
import mutation.DeleteMutation
import mutation.Precondition

class BatchWriteLambda(
    private val variant: Int,
    private val reference: Any,
    private val data: Any
) : (WriteBatch) -> Unit {

    override operator fun invoke(batch: WriteBatch) {
        when (variant) {
            0, 1 -> {
                val docRef = (reference as FirestoreCollection).document((data as FavoriteItem).remoteId)
                batch.set(docRef, data)
            }
            2 -> {
                val docRef = (reference as FirestoreCollection).document((data as FavoriteItem).remoteId)
                batch.firestore.e(docRef)
                // A delete is added straight to the mutation list, so this check is what stops it
                // from reaching a batch that has already been committed.
                if (batch.committed) {
                    throw IllegalStateException("A write batch can no longer be used after commit() has been called.")
                }
                // Queue a delete of the favorite's document
                batch.mutations.add(DeleteMutation(docRef.key, Precondition.NONE))
            }
            else -> {
                // Variants 3 and above land here and expect a single document reference, not a
                // collection.
                val docRef = reference as FirestoreDocumentRef
                batch.set(docRef, data as HomeOrderStorageFormat)
            }
        }
    }
}
