/*
 * Registers a kind 0 custom radio listener on a collection from inside a producer scope and keeps
 * it until the channel closes, then removes the registration.
 */
package com.dravovex.connect.remotestorage

import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.QuerySnapshot
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

suspend fun ProducerScope<Any?>.anonymousSnapshotListener(
    ref: CollectionReference,
    callback: CustomRadioStorage,
) {
    val result = DocumentSnapshotListener<QuerySnapshot>(this, callback, 0)
    val stopCallback = StopCallbackLambda(ref.addSnapshotListener(result), 0)
    awaitClose(stopCallback)
}
