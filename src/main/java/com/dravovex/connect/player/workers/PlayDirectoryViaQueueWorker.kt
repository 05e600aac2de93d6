/*
 * Replaces a speaker playlist with a directory's contents and starts playback at a chosen item, as
 * a background coroutine worker. It clears the playlist, fetches a window of rows around the
 * requested index and appends it. It then refreshes the queue cache and tries to start the item,
 * and queues the rows before and after that window in batches through queueTracks. Each batch
 * callback retries starting playback until one attempt succeeds, and publishes progress as a step
 * name, a percent and a "probably long" flag. Missing input, a failed fetch or failed queueing
 * ends the work with Result.failure.
 */
package com.dravovex.connect.player.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.dravovex.connect.App
import com.dravovex.connect.player.playqueue.model.ApiPlaylistClearArgs
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.PlaylistsPaths
import com.dravovex.streamunlimitedapi.model.playqueue.ApiPlayQueueAddExternalItemsArgs
import com.dravovex.streamunlimitedapi.model.playqueue.ApiPlayQueueAddMode
import com.dravovex.streamunlimitedapi.model.playqueue.ExternalItem
import com.dravovex.streamunlimitedapi.model.request.ApiPlayArgsType
import com.dravovex.streamunlimitedapi.model.request.ApiPlayLogicPlayArgs
import com.dravovex.streamunlimitedapi.model.request.ApiRequestPlayerControl
import app.api.ApiClient
import app.api.NetworkProfile
import logging.logger
import app.player.PlaybackController
import app.audio.PlaybackMode
import app.playqueue2.PlayQueueCache
import playqueue.FetchPlaylistSizeLimit
import playqueue.FetchQueueSize
import playqueue.RefreshQueueCache
import app.result2.Err
import util.now
import util.queueTracks
import util.since
import app.playqueue.PlayQueueRequests.addExternalItems
import app.playqueue.PlayQueueRequests.filterRolesAndIndex
import app.playqueue.PlayQueueRequests.sendWithRetries
import java.util.concurrent.CancellationException
import kotlinx.coroutines.coroutineScope
import kotlin.math.ceil
import kotlin.math.max

class PlayDirectoryViaQueueWorker(
    appContext: Context,
    workerParameters: WorkerParameters,
) : CoroutineWorker(appContext, workerParameters) {

    /**
     * Reads every parameter from inputData, runs the whole load inside one try block and turns any
     * thrown exception into a failure carrying SUCCESS=false.
     */
    override suspend fun doWork(): Result {
        try {
            val baseUrl = inputData.getString("BASE_URL")
            val plid = inputData.getInt("plid", -1)
            val path = inputData.getString("path")
            val directoryTitle = inputData.getString("directory_title")
            val itemJson = inputData.getString("ITEM")
            val itemRelativePath = inputData.getString("ITEM_PATH")
            val itemIndex = inputData.getInt("ITEM_INDEX", -1)
            val shouldShuffle = inputData.getBoolean("shouldShuffle", false)

            // The -1 checks catch absent keys, because -1 is the default passed to getInt;
            // directory_title and shouldShuffle are not required.
            if (baseUrl == null
                || plid == -1
                || path == null
                || itemRelativePath == null
                || itemJson == null
                || itemIndex < 0
            ) {
                logger.warn("Requested to play directory without proper data $inputData")
                return Result.failure()
            }

            val koin = App.getKoin()
            val apiClient = koin.get<NetworkProfile>().createClient(baseUrl, null)
            // Stays false until playItemAt has sent a play request; later batches check it, so
            // playback starts at most once.
            var playItemPositionInPlayQueue = false
            val connection = App.getActiveWifiSpeakerConnection()
            val playerController = connection?.player ?: run {
                logger.warn("No speaker connection")
                return Result.failure()
            }

            val objectMapper = apiClient.getObjectMapper()

            // The playlist is emptied first, so the first page becomes the only content and
            // filtered indexes in it line up with queue positions.
            sendWithRetries(apiClient, PlaylistsPaths.playlistClear, ApiPlaylistClearArgs(plid), 3)

            val firstLoadPageSize = 20
            // The window starts 10 rows before the item, clamped at 0: itemIndex 4 reads rows
            // 0..20, itemIndex 50 reads rows 40..60.
            val globalFirstLoadIndex = max(0, itemIndex - 10)

            setProgress(
                workDataOf(
                    "stepOfUploadingItems" to "ESTIMATING"
                )
            )
            val firstLoadStartTime = now()
            val directoryPath = ApiPath(path)
            val firstRowsResult =
                apiClient.getRows(directoryPath, from = globalFirstLoadIndex, to = globalFirstLoadIndex + firstLoadPageSize)

            val firstRows = firstRowsResult.valueOrNull
            val firstRowsE = firstRowsResult.errorOrNull
            // Requiring a non-null rowsCount here is what lets the later rowsCount!! hold.
            if (firstRows?.rowsCount == null || firstRows.rows.isEmpty()) {
                logger.warn(firstRowsE, "No data retrieved for the first directory page")
                return Result.failure()
            }

            var itemIndexInFirstPage = -1
            // The item's offset inside the page is passed in; the returned index refers to the
            // filtered list and may be null.
            val (firstRowsFiltered, firstRowIndex) = filterRolesAndIndex(firstRows.rows, itemIndex-globalFirstLoadIndex)
            val firstLoadFilteredSize = firstRowsFiltered.size
            val firstPageExternalItems = firstRowsFiltered.mapIndexed { filteredIdx, roles ->
                if (roles.path?.path == itemRelativePath) {
                    if (firstRowIndex != null && firstRowIndex == filteredIdx) {
                        itemIndexInFirstPage = filteredIdx
                    }
                }
                ExternalItem(objectMapper.writeValueAsString(roles))
            }
            val firstPagePlayItems = ApiPlayQueueAddExternalItemsArgs( plid, firstPageExternalItems, ApiPlayQueueAddMode.APPEND.rawValue)

            val firstPageLoadResult = addExternalItems(apiClient, firstPagePlayItems)
            if (firstPageLoadResult is Err) {
                logger.error(
                    firstPageLoadResult.error,
                    "Error happened while queueing tracks first",
                )
                return Result.failure()
            }

            // A null cache here makes playItemAt return false, leaving the start to a later batch.
            val playQueueResult = coroutineScope { RefreshQueueCache(apiClient)(this) }
            val playQueue = playQueueResult.valueOrNull

            val firstLoadDurationMs = since(firstLoadStartTime)
            val totalDirFiles = firstRows.rowsCount!!
            val firstLoadSize = firstRows.rows.size
            // One page's load time is multiplied by the page count: 400 ms for 20 rows of 1000
            // gives 50 pages, so 20000 ms.
            val estimatedMaxLoadTimeMillis =
                firstLoadDurationMs * ceil(totalDirFiles.toFloat() / firstLoadSize).toInt()

            // Flagged long when the estimate reaches 10 s or the directory has at least 81920
            // entries; the 20000 ms example above is long.
            val itMightTakeLongToQueueTracks = !(estimatedMaxLoadTimeMillis < 10000L && totalDirFiles < 81920)

            logger.debug("Loaded page to add $globalFirstLoadIndex..${firstLoadSize - 1} $firstLoadSize from $totalDirFiles (long $itMightTakeLongToQueueTracks)")
            setProgress(
                workDataOf(
                    "ESTIMATED_TIME" to estimatedMaxLoadTimeMillis,
                    "stepOfUploadingItems" to "UPLOADING",
                    "uploadingItemsPercent" to 0,
                    "uploadingIsProbablyLong" to itMightTakeLongToQueueTracks,
                )
            )

            // The filtered index is used directly as the queue position, which holds because the
            // cleared playlist holds only the first page.
            playItemPositionInPlayQueue = playItemAt(itemIndexInFirstPage, playQueue, apiClient, shouldShuffle, playerController)

            setProgress(
                workDataOf(
                    "stepOfUploadingItems" to "UPLOADING",
                    "uploadingItemsPercent" to firstLoadSize * 100 / totalDirFiles,
                    "uploadingIsProbablyLong" to itMightTakeLongToQueueTracks,
                )
            )
            // The playlist size limit caps both follow-up loads; without it the worker cannot
            // bound queueing, so it fails.
            val maxItemsInQueue = FetchPlaylistSizeLimit(apiClient)().let {
                if (it.valueOrNull == null) {
                    logger.warn(it.errorOrNull, "Result of max queue size is NULL.")
                    return Result.failure()
                } else {
                    it.valueOrNull!!
                }
            }

            val loadedItemsFirstIndex = globalFirstLoadIndex
            // Exclusive end of the first window, counted with unfiltered rows.
            val loadedItemsLastIndex = globalFirstLoadIndex + firstLoadSize
            // Both branches yield loadedItemsFirstIndex, and the next line likewise yields
            // totalDirFiles minus the end: itemIndex 50 with 20 rows of 1000 gives 40 before and
            // 940 after.
            val restOfItemsBefore = if (loadedItemsFirstIndex == 0) 0 else loadedItemsFirstIndex
            val restOfItemsAfter = if (loadedItemsLastIndex == totalDirFiles) 0 else (totalDirFiles - loadedItemsLastIndex)

            logger.info("Loaded ranges $totalDirFiles \nbefore $restOfItemsBefore \ncurrent $loadedItemsFirstIndex..$loadedItemsLastIndex \nafter $restOfItemsAfter")

            if (restOfItemsBefore > 0) {
                logger.info("Loading items before")
                var itemsLoadedBefore = 0
                var queuedItemsCount = firstLoadFilteredSize
                // Passes a null item index and start 0; the first lambda computes the next request
                // pair, and the second handles each loaded batch and returns whether to continue.
                val isQueued = queueTracks(
                    applicationContext,
                    apiClient,
                    directoryPath,
                    plid,
                    null,
                    0,
                    maxItemsInQueue,
                    { offset, totalItems ->
                        val neededItems = restOfItemsBefore - itemsLoadedBefore
                        // With 40 rows before and none loaded, this yields (20, 20), then (0, 20)
                        // after 20 are loaded; the first value falls toward 0 as rows load.
                        val limit = minOf(neededItems, firstLoadPageSize)
                        Pair(neededItems - limit, limit)
                    },
                    { playQueue, offset, items, totalItems ->
                        itemsLoadedBefore += items.size
                        queuedItemsCount += items.size
                        if (!playItemPositionInPlayQueue) {
                            // Unlike the "after" branch, the match index within this batch is used
                            // as is, without adding earlier queue entries.
                            val itemIndexInQueue = items.indexOfFirst { it.path?.path == itemRelativePath }
                            playItemPositionInPlayQueue =
                                playItemAt(itemIndexInQueue, playQueue, apiClient, shouldShuffle, playerController)
                        }
                        setProgress(
                            workDataOf(
                                "stepOfUploadingItems" to "UPLOADING",
                                "uploadingItemsPercent" to (firstLoadSize + itemsLoadedBefore) * 100 / totalDirFiles,
                                "uploadingIsProbablyLong" to itMightTakeLongToQueueTracks,
                            )
                        )
                        // Continues only while rows before the window remain and the queue is
                        // below the size limit.
                        itemsLoadedBefore < restOfItemsBefore && queuedItemsCount < maxItemsInQueue
                    }
                )
                if (!isQueued) {
                    return Result.failure()
                }
            }
            if (restOfItemsAfter > 0) {
                logger.info("Loading items after")
                var indexOfFirstNonLoadedLocal = loadedItemsLastIndex
                // A null size throws on !!, which the generic catch turns into failure.
                var totalItemsLoadedUpload = FetchQueueSize(apiClient)()!!
                val isQueued = queueTracks(
                    applicationContext,
                    apiClient,
                    directoryPath,
                    plid,
                    itemIndex.takeIf { it >= loadedItemsLastIndex },
                    loadedItemsLastIndex,
                    maxItemsInQueue,
                    { offset, totalItems ->
                        val queueLength = FetchQueueSize(apiClient)() ?: maxItemsInQueue
                        Pair(offset, minOf(firstLoadPageSize, maxItemsInQueue - queueLength))
                    },
                    { playQueue, offset, items, totalItems ->
                        indexOfFirstNonLoadedLocal = maxOf(indexOfFirstNonLoadedLocal, offset + items.size)
                        totalItemsLoadedUpload += items.size
                        if (!playItemPositionInPlayQueue) {
                            val itemIndexInQueue = items.indexOfFirst { it.path?.path == itemRelativePath }
                                .let { if (it == -1) -1 else totalItemsLoadedUpload - items.size + it }
                            playItemPositionInPlayQueue =
                                playItemAt(itemIndexInQueue, playQueue, apiClient, shouldShuffle, playerController)
                        }
                        setProgress(
                            workDataOf(
                                "stepOfUploadingItems" to "UPLOADING",
                                "uploadingItemsPercent" to indexOfFirstNonLoadedLocal * 100 / totalDirFiles,
                                "uploadingIsProbablyLong" to itMightTakeLongToQueueTracks,
                            )
                        )
                        // Loading stops once the queue reaches the size limit.
                        totalItemsLoadedUpload < maxItemsInQueue
                    }
                )
                if (!isQueued) {
                    return Result.failure()
                }
            }

            // The final progress data is published
            setProgress(
                workDataOf(
                    "stepOfUploadingItems" to "DONE",
                    "uploadingItemsPercent" to 100,
                    "uploadingIsProbablyLong" to itMightTakeLongToQueueTracks,
                )
            )

            return Result.success()
        } catch (e: CancellationException) {
            logger.error(e, "Playing directory cancelled")
            return Result.failure(workDataOf("SUCCESS" to false))
        } catch (e: Exception) {
            logger.error(e, "Error happened while playing directory")
            return Result.failure(workDataOf("SUCCESS" to false))
        }
    }

    /**
     * Returns false without any request when no match was found or the cache is missing; otherwise
     * it sends one play control request and returns true without examining the response.
     */
    suspend fun playItemAt(
        itemIndex: Int,
        playQueue: PlayQueueCache?,
        apiClient: ApiClient,
        shouldShuffle: Boolean,
        playerController: PlaybackController,
    ): Boolean {
        if (itemIndex == -1 || playQueue == null) return false
        val itemRoles = playQueue.container
        // Plays the entry at itemIndex in the cached queue's container, sending both the item and
        // its index.
        apiClient.play(
            ApiPath.control,
            ApiRequestPlayerControl.play(
                ApiPlayLogicPlayArgs(
                    ApiPlayArgsType.itemInContainer,
                    itemRoles,
                    playQueue.items[itemIndex],
                    itemIndex,
                    false
                )
            )
        )
        // Re-applies shuffle once playback has started
        if (shouldShuffle) {
            playerController.requester.playModeState.setValue(
                PlaybackMode(
                    shuffle = true
                )
            )
        }
        return true
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}
