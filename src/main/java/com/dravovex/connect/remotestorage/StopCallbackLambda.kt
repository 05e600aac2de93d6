/*
 * Function object that removes a Firestore listener registration when invoked, as awaitClose does
 * in the collection listener.
 */
package com.dravovex.connect.remotestorage

import com.google.firebase.firestore.ListenerRegistration

// Every kind removes the registration.
internal class StopCallbackLambda(private val target: ListenerRegistration, private val kind: Int) : Function0<Unit> {
    override operator fun invoke() {
        target.remove()
    }
}
