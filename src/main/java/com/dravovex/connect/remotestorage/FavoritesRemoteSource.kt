/*
 * Reads and writes favorites in a Firestore collection that arrives through a flow of possibly
 * null references. sourceFlow shares the latest reference, and stateFlow turns each snapshot of
 * that collection into FavoriteItem objects. Each write function waits for a reference, starts a
 * Firestore task and awaits it on the single-thread executor, returning Ok or Err.
 */
package com.dravovex.connect.remotestorage

import com.fasterxml.jackson.databind.ObjectMapper
import com.google.firebase.firestore.CollectionReference
import com.dravovex.connect.favorites.model.FavoriteItem
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.*
import app.result2.Err
import app.result2.Ok
import app.result2.Result
import tasks.awaitOn
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class FavoritesRemoteSource(
    source: Flow<CollectionReference?>,
    private val objectMapper: ObjectMapper,
    remoteScope: CoroutineScope
){

    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    private val sourceFlow = source.stateIn(
        remoteScope,
        SharingStarted.WhileSubscribed( 5_000),
        null
    )

    /**
     * flatMapLatest drops the previous collection's flow when a new reference arrives. Documents
     * with null data are skipped, not mapped.
     */
    private val stateFlow = sourceFlow
        .filterNotNull()
        .flatMapLatest { collection ->
            collection.CollectionSnapshotFlow { snapshot ->
                snapshot.documents.mapNotNull { document ->
                    document.data?.let { objectMapper.convertValue(it, FavoriteItem::class.java) }
                }
            }
        }
        .stateIn(remoteScope, SharingStarted.WhileSubscribed( 5_000), null)

    suspend fun saveFavorite(id: String, favoriteItem: FavoriteItem): Result<Unit, Throwable> {
        return try {
            // Suspends until a non-null reference has been emitted, so a call made while the
            // source is null waits instead of failing.
            val ref = sourceFlow.filterNotNull().first()
            val task = ref
                .document(id)
                .set(favoriteItem)
            task.awaitOn(executor)
            Ok(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Err(e)
        }
    }

    suspend fun deleteFavorite(id: String): Result<Unit, Throwable>{
        return try {
            val ref = sourceFlow.filterNotNull().first()
            val task = ref.document(id).delete()
            task.awaitOn(executor)
            Ok(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Err(e)
        }
    }

    suspend fun saveFavoriteBatches(items: List<FavoriteItem>): Result<Unit, Throwable> {
        return try {
            val ref = sourceFlow.filterNotNull().first()

            // Writes are committed in batches of at most 10 items
            items.chunked(10).forEach { batchItems ->
                val task = FirestoreOperationLambda.batchWriter(ItemsBatchWriter(batchItems, ref))
                task.awaitOn(executor)
            }

            Ok(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Err(e)
        }
    }
}
