/*
 * Bridges a Firestore document snapshot listener into a producer scope. It registers a
 * DocumentSnapshotListener, then suspends in awaitClose, which runs StopCallbackLambda built from
 * the returned registration when the channel closes.
 */
package com.dravovex.connect.remotestorage

import com.google.firebase.firestore.DocumentReference
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal class FavoritesSyncCoroutine(
    private val documentReference: DocumentReference,
    private val owner: FavoritesSyncSource
)  {
    suspend operator fun invoke(scope: ProducerScope<Any?>) {
        val listener = DocumentSnapshotListener(scope,owner)
        val cb = documentReference.addSnapshotListener(listener)
        val cleanup = StopCallbackLambda(cb)
        scope.awaitClose(cleanup)
    }
}
