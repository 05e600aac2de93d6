/**
 * Stands in for Cloud Firestore's Query: the documents of one collection that pass every filter,
 * read from the in-memory store.
 */
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskExecutors
import com.google.android.gms.tasks.Tasks
import java.util.concurrent.Executor

open class Query internal constructor(
    val firestore: FirebaseFirestore,
    private val collectionPath: String,
    private val filters: List<Pair<String, (Any?) -> Boolean>>,
) {

    fun whereEqualTo(field: String, value: Any?): Query {
        val wanted = FirestoreValues.encode(value)
        return Query(firestore, collectionPath, filters + (field to { stored: Any? -> FirestoreValues.same(stored, wanted) }))
    }

    /**
     * An empty list is accepted here and matches no document, whereas Firestore rejects an empty
     * list for an in filter.
     */
    fun whereIn(field: String, values: List<Any?>): Query {
        val wanted = values.map { FirestoreValues.encode(it) }
        return Query(firestore, collectionPath, filters + (field to { stored: Any? -> wanted.any { FirestoreValues.same(stored, it) } }))
    }

    /**
     * The task is already complete when returned, whereas Firestore's get() reads from the server
     * or cache asynchronously.
     */
    fun get(): Task<QuerySnapshot> = Tasks.forResult(snapshot())

    fun addSnapshotListener(listener: EventListener<QuerySnapshot>): ListenerRegistration =
        addSnapshotListener(TaskExecutors.MAIN_THREAD, listener)

    fun addSnapshotListener(executor: Executor, listener: EventListener<QuerySnapshot>): ListenerRegistration =
        firestore.store.listen(::snapshot, executor, listener)

    private fun snapshot(): QuerySnapshot = QuerySnapshot(
        firestore.store.list(collectionPath)
            .filter { (_, data) -> filters.all { (field, test) -> test(FirestoreValues.field(data, field)) } }
            .map { (path, data) -> DocumentSnapshot(DocumentReference(firestore, path), data) },
    )
}
