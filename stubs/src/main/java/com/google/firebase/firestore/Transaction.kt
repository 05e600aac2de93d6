/**
 * Stands in for Cloud Firestore's Transaction: reads the in-memory store and queues writes that
 * runTransaction applies when the function returns.
 */
package com.google.firebase.firestore

class Transaction internal constructor(private val firestore: FirebaseFirestore) {

    internal val writes = ArrayList<DocumentStore.Write>()

    @Throws(FirebaseFirestoreException::class)
    fun get(documentRef: DocumentReference): DocumentSnapshot = documentRef.snapshot()

    fun set(documentRef: DocumentReference, data: Any): Transaction {
        writes += DocumentStore.Write.Set(documentRef.path, FirestoreValues.encodeDocument(data), false)
        return this
    }

    fun delete(documentRef: DocumentReference): Transaction {
        writes += DocumentStore.Write.Delete(documentRef.path)
        return this
    }

    /** The reads and writes a runTransaction call makes; its result completes the task. */
    fun interface Function<TResult> {
        @Throws(FirebaseFirestoreException::class)
        fun apply(transaction: Transaction): TResult
    }
}
