/*
 * Adds one external item to a speaker's play queue as a background WorkManager job. It reads the
 * playlist id, item and mode from inputData, then gets the API client from the active Wi-Fi
 * speaker connection. Before adding, it fetches the queue's size limit and current size, and stops
 * if PlayQueueLimits reports no room. A successful add posts a toast through EventBus; every other
 * path ends with Result.failure().
 */
package com.dravovex.connect.player.workers

import app.result2.component1
import app.result2.component2
import android.content.Context
import android.widget.Toast
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.dravovex.connect.App
import com.dravovex.connect.R
import com.dravovex.streamunlimitedapi.model.playqueue.ApiPlayQueueAddExternalItemsArgs
import com.dravovex.streamunlimitedapi.model.playqueue.ExternalItem
import app.common.EventBus
import logging.Logger
import app.playqueue.PlayQueueLimits
import app.playqueue.PlayQueueRequests
import app.collections.util.AppHelpers
import playqueue.FetchPlaylistSizeLimit
import playqueue.FetchQueueSize
import java.util.concurrent.CancellationException

class AddSongToQueueWorker(appContext: Context, workerParameters: WorkerParameters) :
    CoroutineWorker(appContext, workerParameters) {

    override suspend fun doWork(): Result {
        try {
            // The default of -1 marks a missing key, so the check below treats -1 as "no playlist
            // id".
            val playlistId = inputData.getInt("plid", -1)
            val item = inputData.getString("ITEM")
            val mode = inputData.getString("MODE")

            if (playlistId == -1 || item == null || mode == null) {
                Logger.warn("Requested to add track without actual data $inputData")
                return Result.failure()
            }

            // The item is wrapped in a one-element list, so each run adds exactly one item and
            // passes mode through unchanged.
            val requestArgs = ApiPlayQueueAddExternalItemsArgs(
                playlistId,
                AppHelpers.singletonListOf(ExternalItem(item)),
                mode
            )
            val activeSpeakerConnection = App.getActiveWifiSpeakerConnection()
            val apiClient = activeSpeakerConnection?.api
            if (apiClient == null) {
                Logger.warn("No speaker connection")
                return Result.failure()
            }
            // The value half is null when the fetch fails, and the error half is used only for the
            // debug log.
            val (maxPlayQueueSize, maxSizeError) = FetchPlaylistSizeLimit(apiClient)()
            if (maxPlayQueueSize == null) {
                Logger.debug(maxSizeError, "Result of max queue size is NULL.")
                return Result.failure()
            }
            val currentPlayQueueSize = FetchQueueSize(apiClient)()
            if (currentPlayQueueSize == null) {
                Logger.debug("Result of refreshed queue is NULL.")
                return Result.failure()
            }
            // When this returns true the worker ends with failure before any add request reaches
            // the speaker.
            if (PlayQueueLimits.checkPlayQueueLimit(
                    applicationContext,
                    currentPlayQueueSize,
                    maxPlayQueueSize,
                    0
                )
            ) {
                return Result.failure()
            }

            // Only the error half of the result is used. A null error posts the toast and returns
            // Result.success().
            val (_, addError) = PlayQueueRequests.addExternalItems(apiClient, requestArgs)
            if (addError == null) {
                // The toast is shown inside the block handed to EventBus.post, not directly from
                // doWork.
                EventBus.post {
                    Toast.makeText(applicationContext, R.string.added_to_queue, Toast.LENGTH_SHORT).show()
                }
                return Result.success()
            }
            // Only errors that match the limit check, read with the client's objectMapper, get a
            // user-facing message; the rest are only logged.
            if (PlayQueueLimits.isPlayQueueLimitError(addError, apiClient.objectMapper)) {
                val message = applicationContext.resources.getQuantityString(
                    R.plurals.play_queue_limit_reached,
                    0,
                    0
                )
                PlayQueueLimits.showPlayQueueFullMessage(applicationContext, message)
            } else {
                Logger.warn(addError, "Failed to add item to PlayQueue")
            }
        } catch (e: CancellationException) {
            // Cancellation ends the work without logging
        } catch (e: Exception) {
            // Any other exception is logged, then falls through to the failure result.
            Logger.error(e, "Error happened while queueing song")
        }

        // Caught exceptions and a failed add both end here with Result.failure().
        return Result.failure()
    }
}
