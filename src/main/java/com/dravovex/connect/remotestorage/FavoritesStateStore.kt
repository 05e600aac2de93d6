/*
 * Keeps the remote FavoritesState document reference current and writes state to it. stateRef
 * holds the latest reference, while stateFlow follows the document's contents through
 * ObjectMapperDocumentFlow and switches when the reference changes.
 */
package com.dravovex.connect.remotestorage

import com.fasterxml.jackson.databind.ObjectMapper
import com.google.firebase.firestore.DocumentReference
import com.dravovex.connect.remotestorage.model.FavoritesState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.*
import logging.Logger
import app.result2.Err
import app.result2.Ok
import app.result2.Result
import tasks.awaitOn

class FavoritesStateStore(
    source: Flow<DocumentReference?>,
    private val objectMapper: ObjectMapper,
    remoteScope: CoroutineScope
){

    /**
     * Unlike the collection source, collection starts immediately and runs as long as the remote scope.
     */
    private val stateRef = source.stateIn(
        remoteScope,
        SharingStarted.Eagerly,
        null
    )

    private val stateFlow = stateRef
            .filterNotNull()
            .flatMapLatest {
                it.ObjectMapperDocumentFlow<FavoritesState>(objectMapper)
            }
            .stateIn(remoteScope, SharingStarted.WhileSubscribed(), null)

    suspend fun saveState(favoritesState: FavoritesState): Result<Unit, Throwable> {
        Logger.debug("Update UserAccountSettings $favoritesState")
        return try {
            // If no reference has arrived yet, the save is skipped and still reports Ok, so
            // nothing is written.
            val ref = stateRef.value ?: return Ok(Unit)
            val task = ref.set(favoritesState) ?: return Ok(Unit)
            task.awaitOn(null)
            Ok(Unit)
        } catch (e: Throwable) {
            Err(e)
        }
    }

}
