/*
 * Keeps favourite items in Firestore, where one home-order document sits in the same collection as
 * one document per favourite. The incoming document reference is held as a state flow, and the
 * favourites collection is its parent. homeOrder and favorites follow the newest non-null
 * reference, and each write suspends until one is present. Single changes run as transactions
 * through writer, while syncFavorites diffs the stored list against the wanted one and commits set
 * and delete writes through batchWriter in groups of ten. Every write returns Ok(Unit) or Err,
 * rethrows cancellation, and awaits its task on the single-thread executor.
 */
package com.dravovex.connect.remotestorage

import com.fasterxml.jackson.databind.ObjectMapper
import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.Transaction
import com.google.firebase.firestore.WriteBatch
import com.dravovex.connect.favorites.model.FavoriteItem
import com.dravovex.connect.remotestorage.model.HomeOrderItem
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import app.result2.Err
import app.result2.Ok
import tasks.awaitOn
import java.util.concurrent.Executors

class FavoritesRemoteStorage(
    documentFlow: Flow<DocumentReference?>,
    internal val objectMapper: ObjectMapper,
    private val batchWriter: (WriteBatch.Function) -> Task<*>,
    private val writer: (Transaction.Function<Unit>) -> Task<*>,
    remoteScope: CoroutineScope,
) {
    /**
     * Single thread on which every write task in this class is awaited.
     */
    internal val executor = Executors.newSingleThreadExecutor()

    /**
     * Starts at null. WhileSubscribed(5000) keeps the upstream collected for five seconds after
     * the last collector leaves, so a quick re-subscribe does not restart it.
     */
    private val homeOrderFlow: StateFlow<DocumentReference?> =
        documentFlow.stateIn(remoteScope, SharingStarted.WhileSubscribed(5000), null)
    /**
     * A null reference maps to null, so the write methods wait on filterNotNull instead of using a
     * missing collection.
     */
    private val favoritesFlow: StateFlow<CollectionReference?> =
        documentFlow
            .map { it?.parent }
            .stateIn(remoteScope, SharingStarted.WhileSubscribed(5000), null)

    /**
     * flatMapLatest drops the snapshot flow of an older reference once a new one arrives. If
     * toObject gives null, or the stored items are null, the mapping lambda throws
     * IllegalArgumentException.
     */
    val homeOrder =
        homeOrderFlow
            .filterNotNull()
            .flatMapLatest { document ->
                document.DocumentSnapshotFlow { documentSnapshot ->
                        documentSnapshot
                            .toObject(HomeOrderStorageFormat::class.java)
                            ?.items
                            ?.toList() ?: throw IllegalArgumentException()
                }
            }.stateIn(remoteScope, SharingStarted.WhileSubscribed(5000), null)

    /**
     * The home-order document shares the collection with the favorites, so it is left out of the
     * list. Documents without data are skipped; one that does not convert fails the whole read.
     */
    val favorites =
        homeOrderFlow
            .filterNotNull()
            .flatMapLatest { homeOrderDocument ->
                homeOrderDocument.parent.CollectionSnapshotFlow { querySnapshot ->
                        querySnapshot.documents
                            .filter { it.id != homeOrderDocument.id }
                            .mapNotNull { document -> document.data?.let { objectMapper.convertValue(it, FavoriteItem::class.java) } }
                }
            }.stateIn(remoteScope, SharingStarted.WhileSubscribed(5000), null)

    /** The stored favourite of the speaker item [airableId], or null when there is none. */
    suspend fun findByAirableId(airableId: String): FavoriteItem? =
        (favorites.filterNotNull().first() as? Ok)?.value?.firstOrNull { it.id == airableId }

    /**
     * Waits for the collection and the home-order document, then runs AddHomeOrderItemTransaction
     * through writer.
     */
    suspend fun addFavorite(
        itemId: String,
        item: FavoriteItem,
    ) =
        try {
            val favoritesCollection = favoritesFlow.filterNotNull().first()
            val addHomeOrderItemTransaction =
                AddHomeOrderItemTransaction(
                    documentReference = homeOrderFlow.filterNotNull().first(),
                    id = itemId,
                    owner = this,
                    collectionReference = favoritesCollection,
                    value = item,
                )
            writer(addHomeOrderItemTransaction).awaitOn(executor)
            Ok(Unit)
        } catch (e: CancellationException) {
            // Cancellation must reach the caller unchanged. Without this clause, the Throwable
            // catch below would turn it into an Err and the coroutine would not stop.
            throw e
        } catch (e: Throwable) {
            Err(e)
        }

    /**
     * Passes both the home-order document and the collection to FavoriteWriteTransaction, but no
     * value.
     */
    suspend fun removeFavorite(itemId: String) =
        try {
            val favoritesCollection = favoritesFlow.filterNotNull().first()
            val deleteFavoriteTransaction =
                FavoriteWriteTransaction(
                    documentReference = homeOrderFlow.filterNotNull().first(),
                    owner = this,
                    collectionReference = favoritesCollection,
                    id = itemId,
                )
            writer(deleteFavoriteTransaction).awaitOn(executor)
            Ok(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Err(e)
        }

    /**
     * Unlike removeFavorite, no home-order reference is awaited or passed.
     * FavoriteWriteTransaction gets only the collection, the id and the new value.
     */
    suspend fun updateFavorite(
        itemId: String,
        item: FavoriteItem,
    ) =
        try {
            val favoritesCollection = favoritesFlow.filterNotNull().first()
            val updateFavoriteTransaction =
                FavoriteWriteTransaction(
                    collectionReference = favoritesCollection,
                    id = itemId,
                    value = item,
                    owner = this,
                )
            writer(updateFavoriteTransaction).awaitOn(executor)
            Ok(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Err(e)
        }

    /**
     * Overwrites the home order with the remoteIds of items in their given order, then sets added
     * and changed items and deletes the ones no longer present.
     */
    suspend fun syncFavorites(items: List<FavoriteItem>) =
        try {
            val favoritesCollection = favoritesFlow.filterNotNull().first()
            val homeOrderRef = homeOrderFlow.filterNotNull().first()

            // Fetch current list to diff against
            val currentItems =
                when (val result = favorites.filter { it != null }.first()) {
                    is Ok<*> -> result.value as List<FavoriteItem>? ?: emptyList()
                    // The filter above already skips the initial null, so this branch is not
                    // reached. An Ok holding null counts as an empty list, and an Err is thrown
                    // into the catch below.
                    null -> error("INITIAL should not be here")
                    is Err<*> -> throw result.error as Throwable
                }

            // List order becomes the stored order: items B, A store [B, A].
            val homeOrderStorageFormat = HomeOrderStorageFormat(items.map { HomeOrderItem(it.remoteId) })

            // Each action adds one write to a batch. Collecting them first lets the loop below
            // split them across several batches.
            val actions =
                buildList<(WriteBatch) -> Unit> {
                    // Added first, so the home-order write always lands in the first batch.
                    add { writeBatch -> writeBatch.set(homeOrderRef, homeOrderStorageFormat) }
                    val (toAdd, toUpdate, toDelete) = diffFavorites(currentItems, items)
                    for (item in toAdd) {
                        add { writeBatch ->
                            writeBatch.set(favoritesCollection.document(item.remoteId), item)
                        }
                    }
                    for (item in toUpdate) {
                        add { writeBatch ->
                            writeBatch.set(favoritesCollection.document(item.remoteId), item)
                        }
                    }
                    for (item in toDelete) {
                        add { writeBatch ->
                            writeBatch.delete(favoritesCollection.document(item.remoteId))
                        }
                    }
                }

            // Writes the actions one batch of ten after another.
            for (batch in actions.chunked(10)) {
                // Each chunk is committed and awaited before the next starts. For example, 1
                // home-order write plus 23 item writes gives 24 actions, sent as 10, 10 and 4. A
                // failing batch ends the loop, and batches already awaited stay committed.
                batchWriter(WriteBatch.Function { writeBatch -> batch.forEach { it(writeBatch) } }).awaitOn(executor)
            }
            Ok(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Err(e)
        }

    /** Whether the favorites collection already holds a document with the item's id. */
    internal suspend fun isFavoriteStored(collection: CollectionReference, item: FavoriteItem): Boolean =
        !collection.isFavoriteAbsent(item, this)

    // Splits the items into those to add, to update and to delete remotely.
    fun diffFavorites(
        oldList: List<FavoriteItem>,
        newList: List<FavoriteItem>,
    ): Triple<Collection<FavoriteItem>, List<FavoriteItem>, List<FavoriteItem>> {
        // With nothing stored, every new item is an add, even duplicates by remoteId.
        if (oldList.isEmpty()) return Triple(newList, emptyList(), emptyList())
        // With an empty target, every stored item is deleted.
        if (newList.isEmpty()) return Triple(emptyList(), emptyList(), oldList)

        // Keyed by remoteId, so when two items share an id, the last one wins and only one write
        // is made for it.
        val newListById = newList.associateBy { it.remoteId }
        val oldListById = oldList.associateBy { it.remoteId }
        // Ids only in the new list. This is a values view of the filtered map, hence the
        // Collection type in the Triple.
        val toAdd = newListById.filterKeys { it !in oldListById }.values

        val toUpdate = mutableListOf<FavoriteItem>()
        val toDelete = mutableListOf<FavoriteItem>()
        // Only old ids need checking here, because ids found only in the new list are already in
        // toAdd.
        for ((id, item) in oldListById) {
            val newItem = newListById[id]
            // Compared with equals, so an unchanged item causes no write. Example: old {a, b}, new
            // {b', c} with b' != b gives add [c], update [b'] and delete [a].
            if (newItem == null) toDelete.add(item) else if (newItem != item) toUpdate.add(newItem)
        }

        return Triple(toAdd, toUpdate, toDelete)
    }
}
