/*
 * Wraps Firestore runBatch and runTransaction as function objects chosen by variant. Variants 0,
 * 1, 3 and 4 run the argument as a write-batch function. All other variants run it as a
 * transaction function. The companion holds shared instances for variants 1 to 5.
 */
package com.dravovex.connect.remotestorage

import com.google.android.gms.tasks.Task
import app.firebase.FirebaseServices
import com.google.firebase.firestore.Transaction
import com.google.firebase.firestore.WriteBatch

class FirestoreOperationLambda(private val variant: Int) :
    (Any?) -> Task<*> {

    companion object {
        @JvmField
        val batchWriter = FirestoreOperationLambda(1)
        @JvmField
        val transactionRunner = FirestoreOperationLambda(2)
        @JvmField
        val SECOND_BATCH_RUNNER = FirestoreOperationLambda(3)
        @JvmField
        val batchWriter4 = FirestoreOperationLambda(4)
        @JvmField
        val transactionRunner5 = FirestoreOperationLambda(5)
    }

    override fun invoke(param1: Any?): Task<*> {
        return when (variant) {
            // The argument is cast to match the variant, so passing a transaction function to a
            // batch variant throws ClassCastException.
            0, 1, 3, 4 -> runBatch(param1 as WriteBatch.Function)
            else -> runTransaction(param1 as Transaction.Function<*>)
        }
    }

    fun runTransaction(transaction: Transaction.Function<*>): Task<*> {
        return FirebaseServices.firestore.runTransaction(transaction)
    }

    fun runBatch(action: WriteBatch.Function): Task<*> {
        return FirebaseServices.firestore.runBatch(action)
    }
}
