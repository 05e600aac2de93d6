/**
 * Stands in for Cloud Firestore's ListenerRegistration: removing it stops the snapshots.
 */
package com.google.firebase.firestore

interface ListenerRegistration {
    fun remove()
}
