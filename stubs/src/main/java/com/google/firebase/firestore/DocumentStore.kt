/**
 * Stands in for the Cloud Firestore back end on this machine: holds every document of one project
 * in memory by its path, applies writes atomically and tells snapshot listeners of each change.
 */
package com.google.firebase.firestore

import java.util.concurrent.Executor

internal class DocumentStore {

    /** Writes as a batch or transaction queues them; commit applies them in order, all or none. */
    sealed class Write(val path: String) {
        class Set(path: String, val data: Map<String, Any?>, val merge: Boolean) : Write(path)
        class Update(path: String, val fields: Map<String, Any?>) : Write(path)
        class Delete(path: String) : Write(path)
    }

    /** Stored maps are never changed in place: every write stores a new map. */
    private val documents = HashMap<String, Map<String, Any?>>()
    private val listeners = ArrayList<Listener<*>>()

    @Synchronized
    fun read(path: String): Map<String, Any?>? = documents[path]

    /** The documents directly inside a collection, ordered by id as the service orders them. */
    @Synchronized
    fun list(collectionPath: String): List<Pair<String, Map<String, Any?>>> =
        documents.entries
            .filter { it.key.substringBeforeLast('/') == collectionPath }
            .sortedBy { it.key }
            .map { it.key to it.value }

    @Synchronized
    fun commit(writes: List<Write>) {
        val staged = LinkedHashMap<String, Map<String, Any?>?>()
        fun current(path: String) = if (staged.containsKey(path)) staged[path] else documents[path]
        for (write in writes) {
            val stored = current(write.path)
            staged[write.path] = when (write) {
                is Write.Set -> if (write.merge && stored != null) FirestoreValues.merge(stored, write.data) else write.data
                is Write.Update -> write.fields.entries.fold(
                    stored ?: throw FirebaseFirestoreException(
                        "NOT_FOUND: No document to update: ${write.path}",
                        FirebaseFirestoreException.Code.NOT_FOUND,
                    ),
                ) { data, (field, value) -> FirestoreValues.update(data, field, value) }
                is Write.Delete -> null
            }
        }
        for ((path, data) in staged) {
            if (data == null) documents.remove(path) else documents[path] = data
        }
        listeners.forEach { it.refresh() }
    }

    /** Runs block while no other write can come in between, as a transaction needs. */
    @Synchronized
    fun <T> locked(block: () -> T): T = block()

    @Synchronized
    fun <T> listen(snapshot: () -> T, executor: Executor, listener: EventListener<T>): ListenerRegistration =
        Listener(snapshot, executor, listener).also {
            listeners += it
            it.refresh()
        }

    @Synchronized
    private fun remove(listener: Listener<*>) {
        listeners -= listener
    }

    /**
     * Sends the first snapshot at once and then one for each write that changes what the listener
     * watches; writes elsewhere send nothing.
     */
    private inner class Listener<T>(
        private val snapshot: () -> T,
        private val executor: Executor,
        private val listener: EventListener<T>,
    ) : ListenerRegistration {
        @Volatile
        private var active = true
        private var last: T? = null

        fun refresh() {
            val next = snapshot()
            if (next == last) return
            last = next
            executor.execute { if (active) listener.onEvent(next, null) }
        }

        override fun remove() {
            active = false
            remove(this)
        }
    }
}
