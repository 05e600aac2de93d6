package com.dravovex.connect.player.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.result2.component2
import app.playqueue.PlayQueueRequests
import com.dravovex.connect.App
import com.dravovex.connect.player.playqueue.model.ApiPlaylistRemoveItemsArgs
import com.dravovex.streamunlimitedapi.model.base.PlaylistsPaths
import logging.Logger

/**
 * Removes the entries at the given indexes from playlist PLID on the speaker.
 */
class RemoveItemsFromQueueWorker(
    appContext: Context,
    workerParameters: WorkerParameters
) : CoroutineWorker(appContext, workerParameters) {

    override suspend fun doWork(): Result {
        try {
            // A negative id or no indexes end the work before a speaker call.
            val playlistId = inputData.getInt("PLID", -1)
            val items = inputData.getIntArray("ITEMS")
            if (playlistId < 0 || items == null) {
                Logger.warn("No items to remove")
                return Result.failure()
            }

            val apiClient = App.getActiveWifiSpeakerConnection()?.api
            if (apiClient == null) {
                Logger.warn("No speaker connection")
                return Result.failure()
            }
            val args = ApiPlaylistRemoveItemsArgs(playlistId, items.toSet())
            PlayQueueRequests.sendWithRetries(apiClient, PlaylistsPaths.playlistRemoveItems, args, 3).component2()?.also {
                Logger.warn(it, "Failed to remove items from queue")
                return Result.failure()
            }

            Logger.info("Items removed from queue")
            return Result.success()
        } catch (e: Exception) {
            // Errors end the work with the result below, without logging
        }

        return Result.failure()
    }
}
