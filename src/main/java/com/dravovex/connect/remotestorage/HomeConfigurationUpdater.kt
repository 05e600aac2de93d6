/*
 * Mirrors the current home configuration document reference and its decoded contents as state
 * flows, and writes whole configurations back to that document. remoteState switches to a
 * HomeConfiguration document flow for each non-null reference. saveConfiguration reads
 * localState.value, so it only writes after something has collected one of the flows and a
 * reference has arrived; until then it returns Ok without writing.
 */
package com.dravovex.connect.remotestorage

import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.type.MapType
import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.DocumentReference
import com.dravovex.connect.home.model.HomeConfiguration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.stateIn
import logging.Logger3
import app.result2.Err
import app.result2.Ok
import app.result2.Result
import kotlinx.coroutines.tasks.await

/**
 * Keeps the home configuration document of the remote storage and writes configuration updates to it.
 */
class HomeConfigurationUpdater(
    remoteState: Flow<DocumentReference?>,
    val objectMapper: ObjectMapper,
    remoteScope: CoroutineScope,
) {

    /**
     * Starts as null and keeps the upstream running for 5 s after the last subscriber leaves.
     */
    val localState: StateFlow<DocumentReference?> =
        remoteState.stateIn(remoteScope, SharingStarted.WhileSubscribed(5000L), null)

    /**
     * flatMapLatest drops the previous document's flow as soon as a new reference arrives.
     */
    val remoteState: StateFlow<Any?> = localState
        .filterNotNull()
        .flatMapLatest { reference -> reference.ObjectMapperDocumentFlow<HomeConfiguration>(objectMapper) }
        .stateIn(remoteScope, SharingStarted.WhileSubscribed(5000L), null)

    suspend fun saveConfiguration(homeConfiguration: HomeConfiguration): Result<Unit, Throwable> {
        Logger3.log("Update HomeConfiguration $homeConfiguration")
        return try {
            // Map<String, Any> target type, so Jackson turns the configuration into a plain map
            // that set can store.
            val javaType: MapType = objectMapper.typeFactory.constructMapType(Map::class.java, String::class.java, Any::class.java)
            // Without a document there is nothing to write to
            val documentReference: DocumentReference = localState.value
                ?: return Ok(Unit)
            // set replaces the document's whole contents with the converted map.
            val documentData: Task<Void> = documentReference
                .set(objectMapper.convertValue(homeConfiguration, javaType))
                ?: return Ok(Unit)
            // A failed write throws here and comes back as Err.
            documentData.await()
            Ok(Unit)
        } catch (t: Throwable) {
            Err(t)
        }
    }
}
