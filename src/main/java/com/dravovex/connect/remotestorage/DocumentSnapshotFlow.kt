/*
 * Streams a Firestore document as Result values. Listener errors become Err. Each snapshot is
 * passed through transform and wrapped in Ok, or in Err if transform throws. The listener is
 * removed when the collector stops.
 */
package com.dravovex.connect.remotestorage

import app.result2.Err
import app.result2.Ok
import app.result2.Result
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow

internal fun <Objecttype : Any> DocumentReference.DocumentSnapshotFlow(
    transform: (DocumentSnapshot) -> Objecttype?,
) = callbackFlow<Result<Objecttype?, Throwable>> {
    val registration = addSnapshotListener { snapshot, error ->
        if (error != null) {
            trySend(Err(error))
        } else if (snapshot != null && !isClosedForSend) {
            trySend(runCatching { transform(snapshot) }.fold({ Ok(it) }, { Err(it) }))
        }
    }
    awaitClose { registration.remove() }
}
