/*
 * Streams a Firestore document converted by Jackson into T, sending Ok values for snapshots and
 * Err for listener errors. The listener is removed when collection stops.
 */
package com.dravovex.connect.remotestorage

import com.fasterxml.jackson.databind.ObjectMapper
import app.result2.Err
import app.result2.Ok
import app.result2.Result
import com.google.firebase.firestore.DocumentReference
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow

/**
 * T is reified so that T::class.java can be passed to convertValue.
 */
internal inline fun <reified T : Any> DocumentReference.ObjectMapperDocumentFlow(
    objectMapper: ObjectMapper
) = callbackFlow<Result<T?, Throwable>> {
    val registration = addSnapshotListener { snapshot, error ->
        if (error != null) {
            trySend(Err(error))
        } else if (!isClosedForSend) {
            // A missing document or a null snapshot has no data, so it is sent as Ok(null).
            trySend(Ok(snapshot?.data?.let { objectMapper.convertValue(it, T::class.java) }))
        }
    }
    awaitClose { registration.remove() }
}
