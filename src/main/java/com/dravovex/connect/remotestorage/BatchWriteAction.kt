/*
 * Applies each queued write lambda to one WriteBatch in list order, so they commit together.
 */
package com.dravovex.connect.remotestorage

import com.google.firebase.firestore.WriteBatch

internal class BatchWriteAction(
    private val part: List<(WriteBatch) -> Unit>
) : WriteBatch.Function {

    override fun apply(batch: WriteBatch) {
        part.forEach { write ->
            write.invoke(batch)
        }
    }
}
