/**
 * Stands in for Cloud Firestore's QuerySnapshot: the documents a query matched at one moment.
 */
package com.google.firebase.firestore

class QuerySnapshot internal constructor(val documents: List<DocumentSnapshot>) {

    val isEmpty: Boolean get() = documents.isEmpty()

    override fun equals(other: Any?) = other is QuerySnapshot && other.documents == documents

    override fun hashCode() = documents.hashCode()
}
