/**
 * Stands in for Cloud Firestore's DocumentReference: reads, writes and listens to one document of
 * the in-memory store. Writes are applied before the returned task completes.
 */
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskExecutors
import com.google.android.gms.tasks.Tasks
import java.util.concurrent.Executor

class DocumentReference internal constructor(val firestore: FirebaseFirestore, val path: String) {

    val id: String get() = path.substringAfterLast('/')

    val parent: CollectionReference get() = firestore.collection(path.substringBeforeLast('/'))

    fun collection(collectionPath: String): CollectionReference = firestore.collection("$path/$collectionPath")

    /**
     * In this stub the returned task is already complete. Firestore's get completes later, once
     * the server or local cache answers.
     */
    fun get(): Task<DocumentSnapshot> = Tasks.forResult(snapshot())

    fun set(data: Any): Task<Void> = write(DocumentStore.Write.Set(path, FirestoreValues.encodeDocument(data), false))

    fun set(data: Any, options: SetOptions): Task<Void> =
        write(DocumentStore.Write.Set(path, FirestoreValues.encodeDocument(data), options.merge))

    /** Fails with NOT_FOUND when the document does not exist, unlike set. */
    fun update(data: Map<String, Any?>): Task<Void> = write(DocumentStore.Write.Update(path, FirestoreValues.encodeDocument(data)))

    fun update(field: String, value: Any?): Task<Void> = update(mapOf(field to value))

    fun delete(): Task<Void> = write(DocumentStore.Write.Delete(path))

    fun addSnapshotListener(listener: EventListener<DocumentSnapshot>): ListenerRegistration =
        addSnapshotListener(TaskExecutors.MAIN_THREAD, listener)

    fun addSnapshotListener(executor: Executor, listener: EventListener<DocumentSnapshot>): ListenerRegistration =
        firestore.store.listen(::snapshot, executor, listener)

    internal fun snapshot() = DocumentSnapshot(this, firestore.store.read(path))

    private fun write(write: DocumentStore.Write): Task<Void> =
        try {
            firestore.store.commit(listOf(write))
            Tasks.forResult(null)
        } catch (e: FirebaseFirestoreException) {
            Tasks.forException(e)
        }

    override fun equals(other: Any?) = other is DocumentReference && other.firestore == firestore && other.path == path

    override fun hashCode() = path.hashCode()
}
