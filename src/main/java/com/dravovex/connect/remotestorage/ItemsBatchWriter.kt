/*
 * Queues one set write per favourite item into a Firestore batch, each at the document named by
 * the item's remoteId in the given collection. Nothing is committed here.
 */
package com.dravovex.connect.remotestorage

import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.WriteBatch
import com.dravovex.connect.favorites.model.FavoriteItem

class ItemsBatchWriter(
    private val items: List<FavoriteItem>,
    private val collectionReference: CollectionReference,
) : WriteBatch.Function {
    override fun apply(batch: WriteBatch) {
        for (item in items) {
            batch.set(collectionReference.document(item.remoteId), item)
        }
    }
}
