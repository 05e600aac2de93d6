/*
 * Clears playlist PLID on the active Wi-Fi speaker as a background WorkManager job. It checks the
 * id, gets the speaker's API client, then sends a playlist-clear request through sendWithRetries
 * with a retry count of 3. A missing id, no connection, a returned error or a thrown exception all
 * end in Result.failure().
 */
package com.dravovex.connect.player.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.result2.component2
import com.dravovex.connect.App
import com.dravovex.connect.player.playqueue.model.ApiPlaylistClearArgs
import com.dravovex.streamunlimitedapi.model.base.PlaylistsPaths
import logging.Logger
import app.playqueue.PlayQueueRequests

class ClearQueueWorker(appContext: Context, workerParameters: WorkerParameters) :
    CoroutineWorker(appContext, workerParameters) {

    override suspend fun doWork(): Result {
        try {
            val playlistId = inputData.getInt("PLID", -1)
            // A missing key yields -1, so any negative id is treated as absent.
            if (playlistId < 0) {
                Logger.warn("No ID to clean")
                return Result.failure()
            }

            val apiClient = App.getActiveWifiSpeakerConnection()?.api
            if(apiClient == null) {
                Logger.warn("No speaker connection")
                return Result.failure()
            }
            val args = ApiPlaylistClearArgs(playlistId)
            // component2 is the error half; a non-null error is logged and the return inside also
            // exits doWork with failure.
            PlayQueueRequests.sendWithRetries(apiClient, PlaylistsPaths.playlistClear, args, 3).component2()?.also {
                Logger.warn(it, "Failed to clear queue")
                return Result.failure()
            }

            Logger.info("Queue cleared success")
            return Result.success()
        } catch (e: Exception) {
            // Errors end the work with the result below, without logging
        }

        return Result.failure()
    }
}
