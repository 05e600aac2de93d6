/*
 * Keeps custom radio favorites in a Firestore collection that is supplied as a flow of references.
 * favoritesFlow listens to the latest collection and turns each document into a CustomRadio. The
 * three write methods suspend until a non-null collection is available, act on one document, and
 * await the task on a single-thread executor. They return Ok or Err and rethrow cancellation.
 */
package com.dravovex.connect.remotestorage

import com.fasterxml.jackson.databind.ObjectMapper
import app.result2.Err
import app.result2.Ok
import app.result2.Result
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.SetOptions
import com.dravovex.connect.mediabrowser.customradio.model.CustomRadio
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.stateIn
import tasks.awaitOn
import timber.log.Timber
import java.util.concurrent.Executors

class CustomRadioStorage(
    radiosFlow: Flow<CollectionReference?>,
    private val objectMapper: ObjectMapper,
    remoteScope: CoroutineScope,
) {
    /**
     * Writes collect this StateFlow through first(), which starts upstream even when nothing else
     * is subscribed. If no collection ever arrives, they suspend indefinitely.
     */
    private val radiosFlow = radiosFlow.stateIn(
        remoteScope,
        SharingStarted.WhileSubscribed(5000),
        null
    )

    /**
     * A null value means no snapshot yet. Documents without data are skipped. If any document
     * fails conversion, the whole snapshot becomes an Err through CollectionSnapshotFlow.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val favoritesFlow = this.radiosFlow
        .filterNotNull()
        .flatMapLatest { collection ->
            collection.CollectionSnapshotFlow { snapshot ->
                snapshot.documents.mapNotNull { document ->
                    document.data?.let { objectMapper.convertValue(it, CustomRadio::class.java) }
                }
            }
        }
        .stateIn(
            remoteScope,
            SharingStarted.WhileSubscribed(5000),
            null
        )
    /**
     * Every write below passes this executor to awaitOn.
     */
    private val executor = Executors.newSingleThreadExecutor()

    suspend fun addFavorite(
        radioId: String,
        favoriteRadio: CustomRadio
    ): Result<Unit, Throwable> {
        return try {
            // The explicit Map<String, Any> type makes Jackson produce a property map that
            // Firestore accepts.
            val map = objectMapper.convertValue<Map<String, Any>>(
                favoriteRadio, objectMapper.typeFactory.constructMapType(
                    Map::class.java,
                    String::class.java,
                    Any::class.java
                )
            )

            // With merge, set creates the document if it is missing and overwrites only the fields
            // in the map, leaving other fields as they are.
            radiosFlow.filterNotNull().first()
                .document(radioId)
                .set(map, SetOptions.merge())
                .awaitOn(executor)
            Ok(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Timber.e(e, "Failed to add custom radio podcast to favorites")
            Err(e)
        }
    }

    suspend fun deleteFavorite(channelId: String): Result<Unit, Throwable> {
        return try {
            // Deleting a document that does not exist still completes successfully in Firestore.
            radiosFlow.filterNotNull().first()
                .document(channelId)
                .delete()
                .awaitOn(executor)
            Ok(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Err(e)
        }
    }

    suspend fun updateFavorite(
        radioId: String,
        channel: CustomRadio
    ): Result<Unit, Throwable> {
        return try {
            val type = objectMapper.typeFactory.constructMapType(
                Map::class.java,
                String::class.java,
                Any::class.java
            )
            // Unlike addFavorite, update fails when the document does not exist, so this returns
            // Err in that case.
            radiosFlow.filterNotNull().first()
                .document(radioId)
                .update(objectMapper.convertValue<Map<String, Any>>(channel, type)).awaitOn(executor)
            Ok(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Err(e)
        }
    }
}
