/**
 * Stands in for Cloud Firestore's WriteBatch: queued writes that the in-memory store applies
 * together on commit.
 */
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class WriteBatch internal constructor(private val firestore: FirebaseFirestore) {

    private val writes = ArrayList<DocumentStore.Write>()
    private var committed = false

    fun set(documentRef: DocumentReference, data: Any): WriteBatch = add(
        DocumentStore.Write.Set(documentRef.path, FirestoreValues.encodeDocument(data), false),
    )

    fun delete(documentRef: DocumentReference): WriteBatch = add(DocumentStore.Write.Delete(documentRef.path))

    /**
     * The writes reach the store before this returns, so the task is already complete; Firestore's
     * commit finishes asynchronously.
     */
    fun commit(): Task<Void> {
        checkOpen()
        committed = true
        return try {
            firestore.store.commit(writes)
            Tasks.forResult(null)
        } catch (e: FirebaseFirestoreException) {
            Tasks.forException(e)
        }
    }

    private fun add(write: DocumentStore.Write): WriteBatch {
        checkOpen()
        writes += write
        return this
    }

    private fun checkOpen() = check(!committed) { "A write batch can no longer be used after commit() has been called." }

    /** The writes a runBatch call queues. */
    fun interface Function {
        fun apply(batch: WriteBatch)
    }
}
