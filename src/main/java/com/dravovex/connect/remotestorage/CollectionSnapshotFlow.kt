package com.dravovex.connect.remotestorage

import app.result2.Err
import app.result2.Ok
import app.result2.Result
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.QuerySnapshot
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow

/**
 * Listener errors, and failures of transform, are sent as Err values and do not close the flow. A null snapshot that comes
 * without an error is ignored.
 */
internal fun <Objecttype> CollectionReference.CollectionSnapshotFlow(
    transform: (QuerySnapshot) -> Objecttype,
) = callbackFlow<Result<Objecttype?, Throwable>> {
    val registration = addSnapshotListener { snapshot, error ->
        if (error != null) {
            trySend(Err(error))
        } else if (snapshot != null) {
            trySend(runCatching { transform(snapshot) }.fold({ Ok(it) }, { Err(it) }))
        }
    }
    // Stops listening when the collector is cancelled.
    awaitClose { registration.remove() }
}
