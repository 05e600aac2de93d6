package com.dravovex.connect.remotestorage

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import app.firebase.FirebaseServices
import firestore.FirestoreTransaction
import firestore.WriteBatch
import firestore.WriteBatchAction

/**
 * Variants 0, 1, 3 and 4 run a write batch. Any other value, including 2 and 5, runs a
 * transaction. The argument must be of the matching type.
 */
class FirestoreOperationLambda(private val variant: Int) :
    (Any?) -> Task<*> {

    companion object {
        @JvmField
        val BATCH_RUNNER = FirestoreOperationLambda(1)
        @JvmField
        val TRANSACTION_RUNNER = FirestoreOperationLambda(2)
        @JvmField
        val SECOND_BATCH_RUNNER = FirestoreOperationLambda(3)
        @JvmField
        val THIRD_BATCH_RUNNER = FirestoreOperationLambda(4)
        @JvmField
        val SECOND_TRANSACTION_RUNNER = FirestoreOperationLambda(5)
    }

    override fun invoke(param1: Any?): Task<*> {
        return when (variant) {
            0, 1, 3, 4 -> runBatch(param1 as WriteBatchAction)
            else -> runTransaction(param1 as FirestoreTransaction)
        }
    }

    fun runTransaction(transaction: FirestoreTransaction): Task<*> {
        return FirebaseServices.getFirestore().d(transaction)
    }

    fun runBatch(action: WriteBatchAction): Task<*> {
        val firestore = FirebaseServices.getFirestore()
        firestore.b()
        val writeBatch = WriteBatch(firestore)
        action.perform(writeBatch)
        // The batch is marked committed before the write, so any later use of the same batch
        // throws.
        return if (!writeBatch.committed) {
            writeBatch.committed = true
            // An empty batch completes at once with a null result and issues no write.
            if (writeBatch.mutations.size > 0) {
                writeBatch.firestore.i.write(writeBatch.mutations)
            } else {
                Tasks.forResult(null)
            }
        } else {
            throw IllegalStateException("A write batch can no longer be used after commit() has been called.")
        }
    }
}
