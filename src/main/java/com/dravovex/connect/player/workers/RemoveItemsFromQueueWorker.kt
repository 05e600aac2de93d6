package com.dravovex.connect.player.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

class RemoveItemsFromQueueWorker(
    appContext: Context,
    workerParameters: WorkerParameters
) : CoroutineWorker(appContext, workerParameters) {

    /**
     * Reads no input and calls no speaker API.
     */
    override suspend fun doWork(): Result {
        return Result.b()
    }
}
