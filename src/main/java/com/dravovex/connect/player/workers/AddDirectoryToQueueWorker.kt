/*
 * Runs as a WorkManager coroutine job that pages through a directory on the connected speaker and
 * appends its rows to a play queue. doWork reads the queue id, directory path and mode from input
 * data and fetches the queue size limit once. It then loops: it refreshes the current queue size,
 * stops when the queue is full, requests a page of rows sized to the remaining space, serializes
 * the filtered rows and adds them. Progress is published through setProgress as a step name, a
 * percentage and a long-operation flag. reportQueueError sends an empty add request so that the
 * speaker's error message can be shown to the user.
 */
package com.dravovex.connect.player.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.api.ApiClient
import app.common.EventBus
import android.widget.Toast
import app.logging.Logger
import app.playqueue.PlayQueueLimits.checkPlayQueueLimit
import app.playqueue.PlayQueueLimits.isPlayQueueLimitError
import app.playqueue.PlayQueueLimits.showPlayQueueFullMessage
import app.playqueue.PlayQueueRequests.addExternalItems
import app.playqueue.PlayQueueRequests.filterRolesAndIndex
import app.result2.Err
import com.dravovex.connect.App
import com.dravovex.connect.R
import com.dravovex.connect.player.model.GenericErrorResponse
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.playqueue.ApiPlayQueueAddExternalItemsArgs
import com.dravovex.streamunlimitedapi.model.playqueue.ExternalItem
import playqueue.FetchPlaylistSizeLimit
import playqueue.FetchQueueSize
import retrofit2.HttpException
import java.util.concurrent.CancellationException
import kotlin.math.ceil

/**
 * Input data must carry KEY_PLID, KEY_PATH_VALUE and a "MODE" string; KEY_DIRECTORY_TITLE is read
 * but its absence does not stop the job.
 */
class AddDirectoryToQueueWorker(
    appContext: Context,
    workerParameters: WorkerParameters
) : CoroutineWorker(appContext, workerParameters) {

    override suspend fun doWork(): Result {
        try {
            // -1 is the default when the key is missing, so it is treated as "no queue id" by the
            // check below.
            val plid = inputData.getInt(KEY_PLID, -1)
            val directoryApiPathValue = inputData.getString(KEY_PATH_VALUE)
            val directoryTitle = inputData.getString(KEY_DIRECTORY_TITLE)
            val mode = inputData.getString("MODE")
            if (plid == -1 || directoryApiPathValue == null || mode == null) {
                Logger.warn("Requested to add track without actual data ${inputData}")
                return Result.failure()
            }

            // Without an active speaker connection there is no API to page through, so the job
            // fails at once.
            val api = App.getActiveWifiSpeakerConnection()?.api
            if (api == null) {
                Logger.warn("No speaker connection")
                return Result.failure()

            }
            // Observers see ESTIMATING while the size limit is fetched and the first page loads.
            setProgress(workDataOf(Pair(PROGRESS_STEP, PROGRESS_ESTIMATING)))
            val maxPlayQueueSizeResult = FetchPlaylistSizeLimit(api)()
            val maxPlayQueueSize = maxPlayQueueSizeResult.valueOrNull
            if (maxPlayQueueSize == null) {
                Logger.debugWithCause(maxPlayQueueSizeResult.errorOrNull, "Result of max queue size is NULL.")
                return Result.failure()
            }

            // The first page's elapsed time, measured from here, feeds the long-operation
            // estimate.
            val loadingStart = System.currentTimeMillis()
            val limit = 20
            var i = 0
            val directoryApiPath = ApiPath(directoryApiPathValue)
            var isProbablyLongOperation: Boolean? = null
            // total stays null until the first non-empty page arrives, so the loop runs at least
            // once and then ends when i reaches the server's rowsCount.
            var total: Int? = null
            while (total == null || i < total) {
                val start = i
                // Refetched on every page because the queue grows with each add.
                val currentSize = FetchQueueSize(api)() ?: run {
                    Logger.debug("Result of refreshed queue is NULL.")
                    return Result.failure()
                }
                // A full queue ends the job as a success; rows added on earlier pages stay in the
                // queue.
                if (checkPlayQueueLimit(applicationContext, currentSize, maxPlayQueueSize, i)) {
                    return Result.success()
                }
                val toBeDownloadedInThisIteration = minOf(limit, maxPlayQueueSize - currentSize) // page size, bounded by the space left in the play queue
                // end is inclusive, e.g. i = 40 with a full page of 20 requests rows 40..59.
                val end = i + toBeDownloadedInThisIteration - 1
                val getRowsResult = api.getRows(directoryApiPath, from = start, to = end)
                val rows = getRowsResult.valueOrNull
                val error = getRowsResult.errorOrNull
                val rowsCount = rows?.rowsCount
                val rowsPayload = rows?.rows
                if (rowsCount != null && rowsPayload != null && rowsPayload.isNotEmpty()) {
                    val receivedFiles = rowsPayload.size
                    Logger.debug("Loaded ${receivedFiles} from $i..${i + toBeDownloadedInThisIteration}")
                    // Only the first element of the returned pair is used; each kept row is
                    // written out as a JSON string for the speaker.
                    val externalItems = filterRolesAndIndex(rowsPayload, null).first
                        .map {
                            ExternalItem(api.objectMapper.writeValueAsString(it))
                        }
                    if (externalItems.isNotEmpty()) {
                        // i is 0 only on the first page because it grows by a non-zero row count,
                        // so the caller's mode applies once and later pages use "2".
                        val addExternalItemsArgs = ApiPlayQueueAddExternalItemsArgs(plid, externalItems, if (i == 0) mode else "2")
                        val addingItemsResult = addExternalItems(api, addExternalItemsArgs)
                        val value = addingItemsResult.valueOrNull
                        val addingError = addingItemsResult.errorOrNull
                        Logger.debug("Added responce " + value + " " + addingError)
                        if (addingError != null) {
                            if (isPlayQueueLimitError(addingError, api.objectMapper)) {
                                val refreshedQueueSize = FetchQueueSize(api)()
                                if (refreshedQueueSize == null) {
                                    return Result.failure()
                                }
                                // Example: max 1000, refreshed size 1000, so preQueueSize is 0;
                                // with i = 40 and 20 rows received, the message reports 60.
                                val preQueueSize = maxPlayQueueSize - refreshedQueueSize
                                val receivedItemsBeforeLimit = i + receivedFiles - preQueueSize
                                val message = applicationContext.resources.getQuantityString(R.plurals.play_queue_limit_reached, receivedItemsBeforeLimit, receivedItemsBeforeLimit)
                                showPlayQueueFullMessage(applicationContext, message)
                                return Result.failure()
                            } else {
                                Logger.warnWithCause(addingError, "Error happened while queueing tracks")
                                return Result.failure()
                            }
                        }
                    } else {
                        // If filtering left nothing to add, the speaker is asked for its error
                        // message and paging still moves on.
                        reportQueueError(plid, api)
                    }
                    // Advancing by rows received rather than rows requested keeps short pages from
                    // skipping rows.
                    i += receivedFiles
                    total = rowsCount
                    if (isProbablyLongOperation == null) {
                        val timeSinceStartOfLoading = System.currentTimeMillis() - loadingStart
                        // Example: total 200 and a first page of 20 give 10 iterations; if that
                        // page took 1500 ms, the estimate is 15000 ms, which meets the 10 s
                        // threshold.
                        val numIterations = ceil(total.toFloat() / receivedFiles).toInt()
                        val estimation = timeSinceStartOfLoading * numIterations
                        isProbablyLongOperation = estimation >= PROBABLY_LONG_OPERATION_TIME_THRESHOLD_MS ||
                                total >= PROBABLY_LONG_OPERATION_TRACK_NUM_THRESHOLD
                    }
                    // Integer percentage, e.g. i = 60 of total 200 gives 30.
                    setProgress(workDataOf(Pair(PROGRESS_STEP, PROGRESS_UPLOADING), Pair(PROGRESS_UPLOADING_PERCENT, (100 * i / total)), Pair(PROGRESS_UPLOADING_IS_PROBABLY_LONG, isProbablyLongOperation)))
                } else {
                    Logger.debugWithCause(error, "No data retrieved for the directory page range ${start}..${start + toBeDownloadedInThisIteration - 1} ")
                    // An empty directory or empty page triggers reportQueueError before failing; a
                    // request error with no rows fails after only the debug log.
                    return if ((rowsCount != null && rowsCount == 0) || (rowsPayload != null && rowsPayload.isEmpty())) {
                        reportQueueError(plid, api)
                        Result.failure()
                    } else {
                        Result.failure()
                    }
                }
            }
            // The final progress data is reported
            setProgress(workDataOf(Pair(PROGRESS_STEP, PROGRESS_DONE), Pair(PROGRESS_UPLOADING_PERCENT, 100), Pair(PROGRESS_UPLOADING_IS_PROBABLY_LONG, isProbablyLongOperation)))
            EventBus.post { Toast.makeText(applicationContext, applicationContext.getString(R.string.track_added_to_queue), Toast.LENGTH_SHORT).show() }
            return Result.success()
        } catch (e: CancellationException) {
            return Result.failure()
        } catch (e: Exception) {
            // Any other exception, including JSON parse errors from reportQueueError, ends the job
            // here.
            Logger.error(e, "Error happened while queueing directory")
            return Result.failure()
        }
    }

    /**
     * Sends an add request with an empty item list and mode "2"; only an Err holding an
     * HttpException whose body parses as GenericErrorResponse leads to a message being shown.
     */
    suspend fun reportQueueError(plid: Int, api: ApiClient) {
        val emptyAddExternalItemsArgs = ApiPlayQueueAddExternalItemsArgs(plid, listOf(), "2")
        val addingItemsResult = addExternalItems(api, emptyAddExternalItemsArgs)
        if (addingItemsResult is Err) {
            val error = addingItemsResult.error
            var message: String? = null
            // The let assigns message from the parsed payload; the condition holds only when a
            // body string was present.
            if (error is HttpException && error.response()?.errorBody()?.string()?.let {
                    message = api.objectMapper.readValue(it, GenericErrorResponse::class.java).payload.message
                } != null) {
                message?.let {
                    showPlayQueueFullMessage(applicationContext, it)
                }
            }
        }
    }

    companion object {
        /**
         * Progress keys and step values are private, so observers must match these exact strings.
         */
        private const val PROGRESS_STEP = "stepOfUploadingItems"
        private const val PROGRESS_ESTIMATING = "ESTIMATING"
        private const val PROGRESS_UPLOADING = "UPLOADING"
        private const val PROGRESS_UPLOADING_PERCENT = "uploadingItemsPercent"
        private const val PROGRESS_UPLOADING_IS_PROBABLY_LONG = "uploadingIsProbablyLong"
        private const val PROGRESS_DONE = "DONE"
        const val KEY_PLID = "plid"
        const val KEY_PATH_VALUE = "path"
        const val KEY_DIRECTORY_TITLE = "directory_title"

        /**
         * An operation counts as probably long when the estimated time reaches 10 s or the
         * directory has at least 80 * 1024 = 81920 rows.
         */
        private const val PROBABLY_LONG_OPERATION_TIME_THRESHOLD_MS = 10_000L
        private const val PROBABLY_LONG_OPERATION_TRACK_NUM_THRESHOLD = 80 * 1024
    }
}
