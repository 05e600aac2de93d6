/*
 * Turns Firestore listener results into Result values and sends them to a broadcast scope. Variant
 * 0 parses one home order document into HomeOrderStorageFormat. Other variants parse a favorites
 * query into a list of FavoriteItem. Each call sends exactly one value: Err for a Firestore error
 * or a parsing exception, Ok(null) when there is nothing to parse, and Ok with the parsed value
 * otherwise. Parsing uses the storage's objectMapper.
 */
package com.dravovex.connect.remotestorage

import channels.BroadcastScope
import channels.CancellableSlot
import com.google.firebase.firestore.FirebaseFirestoreException
import com.dravovex.connect.favorites.model.FavoriteItem
import firestore.DocumentSnapshot
import firestore.QuerySnapshot
import firestore.SnapshotListener
import logging.Logger
import app.result2.Ok
import app.result2.Err

class DocumentReadCallback(
    private val scope: BroadcastScope,
    private val storage: com.dravovex.connect.remotestorage.FirestoreRemoteStorage,
    private val variant: Int
) : SnapshotListener {
    override fun onResult(value: Any?, error: FirebaseFirestoreException?) {
        // Variant 0 reads the home order document, any other variant the favorites collection
        when (variant) {
            0 -> processHomeOrderSnapshot(
                value as DocumentSnapshot?,
                error,
                storage
            )
            else -> processFavoritesSnapshot(
                value as QuerySnapshot?,
                error,
                storage
            )
        }
    }

    private fun processFavoritesSnapshot(
        snapshot: QuerySnapshot?,
        error: FirebaseFirestoreException?,
        storage: com.dravovex.connect.remotestorage.FirestoreRemoteStorage
    ) {
        // The error is checked first, so any snapshot that arrives with an error is ignored.
        if (error != null) {
            Logger.warn(error, "Failed to get document")
            (scope as CancellableSlot).trySend(Err(error))
            return
        }

        // A missing or empty snapshot yields an empty result
        if (snapshot == null || snapshot.view.documents.entries.isEmpty()) {
            (scope as CancellableSlot).trySend(Ok(null))
            return
        }

        try {
            //Parsing
            val objectMapper = storage.objectMapper
            // mapNotNull skips documents whose data is null, so three documents with one empty
            // give a two-item list.
            val favoritesList = snapshot.documents.mapNotNull { favItem ->
                favItem.data?.run {
                    objectMapper.convertValue(this, FavoriteItem::class.java)
                }
            }
            (scope as CancellableSlot).trySend(Ok(favoritesList))
        } catch (cause: Exception) {
            // Any conversion failure is sent as Err with its cause instead of escaping the
            // listener, for example a field the mapper cannot fit to FavoriteItem.
            Logger.warn(cause, "Failed to read document")

            (scope as CancellableSlot).trySend(Err(cause))
        }
    }

    private fun processHomeOrderSnapshot(
        snapshot: DocumentSnapshot?,
        error: FirebaseFirestoreException?,
        storage: com.dravovex.connect.remotestorage.FirestoreRemoteStorage
    ) {
        // As with favorites, the error wins over any snapshot delivered with it.
        if (error != null) {
            Logger.warn(error, "Failed to get document")
            (scope as CancellableSlot).trySend(Err(error))
            return
        }

        // A missing snapshot or one without data yields an empty result
        if (snapshot == null || snapshot.data == null) {
            (scope as CancellableSlot).trySend(Ok(null))
            return
        }

        try {
            //Parsing
            val objectMapper = storage.objectMapper
            // The non-null assertion relies on the null-data case having returned above.
            val homeOrderItem: HomeOrderStorageFormat = objectMapper.convertValue(
                snapshot.data!!,
                HomeOrderStorageFormat::class.java
            )
            (scope as CancellableSlot).trySend(Ok(homeOrderItem))
        } catch (cause: Exception) {
            Logger.warn(cause, "Failed to read document")
            (scope as CancellableSlot).trySend(
                Err(cause)
            )
        }
    }
}
