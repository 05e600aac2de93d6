/**
 * Stands in for Cloud Firestore's EventListener: receives each snapshot of a watched document or
 * query, or the error that ended the watch.
 */
package com.google.firebase.firestore

fun interface EventListener<T> {
    fun onEvent(value: T?, error: FirebaseFirestoreException?)
}
