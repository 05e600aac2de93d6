/**
 * Stands in for Cloud Firestore (FirebaseFirestore): documents live in memory on this machine, one
 * store per Firebase project, shared by every app of that project.
 */
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class FirebaseFirestore private constructor(
    val app: FirebaseApp,
    internal val store: DocumentStore,
) {

    fun collection(collectionPath: String): CollectionReference = CollectionReference(this, checkPath(collectionPath, 1))

    fun document(documentPath: String): DocumentReference = DocumentReference(this, checkPath(documentPath, 0))

    fun batch(): WriteBatch = WriteBatch(this)

    fun runBatch(function: WriteBatch.Function): Task<Void> {
        val batch = batch()
        function.apply(batch)
        return batch.commit()
    }

    /**
     * The function runs on a worker thread with the store held, so no other write lands between
     * its reads and its writes, and it never needs to run twice.
     */
    fun <TResult> runTransaction(function: Transaction.Function<TResult>): Task<TResult> =
        Tasks.call(worker) {
            store.locked {
                val transaction = Transaction(this)
                val result = function.apply(transaction)
                store.commit(transaction.writes)
                result
            }
        }

    // Collections have an odd number of segments, documents an even one.
    private fun checkPath(path: String, parity: Int): String {
        val segments = path.trim('/').split('/')
        require(segments.none { it.isEmpty() } && segments.size % 2 == parity) { "Invalid path ($path)." }
        return segments.joinToString("/")
    }

    companion object {
        private val instances = HashMap<String, FirebaseFirestore>()
        private val stores = HashMap<String, DocumentStore>()
        private val worker: ExecutorService = Executors.newCachedThreadPool { Thread(it, "firestore-transaction").apply { isDaemon = true } }

        @JvmStatic
        fun getInstance(): FirebaseFirestore = getInstance(FirebaseApp.getInstance())

        @JvmStatic
        fun getInstance(app: FirebaseApp): FirebaseFirestore = synchronized(instances) {
            instances.getOrPut(app.name) {
                FirebaseFirestore(app, stores.getOrPut(app.options.projectId ?: app.name) { DocumentStore() })
            }
        }
    }
}
