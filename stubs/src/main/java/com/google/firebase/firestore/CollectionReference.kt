/**
 * Stands in for Cloud Firestore's CollectionReference: a collection path in the in-memory store.
 */
package com.google.firebase.firestore

class CollectionReference internal constructor(firestore: FirebaseFirestore, val path: String) :
    Query(firestore, path, emptyList()) {

    val id: String get() = path.substringAfterLast('/')

    fun document(documentPath: String): DocumentReference = firestore.document("$path/$documentPath")

    override fun equals(other: Any?) = other is CollectionReference && other.firestore == firestore && other.path == path

    override fun hashCode() = path.hashCode()
}
