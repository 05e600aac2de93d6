/*
 * Builds the step that runs after each chunk of items is added to the play queue. It reads the new
 * queue size and moves the chunk's items from the end of the queue toward the target position.
 * Until playback has started, it plays the item whose path matches the requested one. Counters
 * shared through Ref objects carry the insert position, the added count and the started flag from
 * one chunk to the next, and the returned Boolean tells the caller whether to add another chunk.
 */
package app.playqueue

import androidx.work.workDataOf
import com.dravovex.connect.player.playqueue.model.ApiPlaylistMoveItemsArgs
import com.dravovex.connect.player.workers.PlayDirectoryViaQueueWorker
import com.dravovex.streamunlimitedapi.model.ApiRoles
import com.dravovex.streamunlimitedapi.model.base.PlaylistsPaths
import app.result2.ResultUnwrapper.unwrap
import kotlin.jvm.internal.Ref
import app.compose2.fetchPlayerState
import app.compose2.getPlayQueueSize
import nn.Logger
import app.result2.Err
import app.api.ApiClient
import app.player.PlaybackController

// Upload step for one chunk: moves the added items into place, starts playback of the requested item and reports progress
internal fun uploadItems(
    client: ApiClient,
    queueSizeRef: Ref.IntRef,
    offset: Int,
    playQueueId: Int,
    flagRef: Ref.BooleanRef,
    worker: PlayDirectoryViaQueueWorker,
    isRetryable: Boolean,
    callback: PlaybackController,
    addedCountRef: Ref.IntRef,
    total: Int,
    totalItems: Int,
    probablyLong: Boolean,
    limitValue: Int,
    maxItems: Int?,
    path: String?
): suspend (Int, List<ApiRoles>, Int?) -> Boolean = { itemCount, itemList, _ ->
    val queueSize = getPlayQueueSize(client)

    if (itemList.isNotEmpty()) {
        // Move items to correct position
        var sourceIndex = queueSizeRef.element
        // The chunk occupies the positions from the previous queue end to the new last index. For
        // example, a previous end of 10 and a new size of 15 move indices 10..14.
        val targetIndex = queueSize!! - 1
        val moveIndex = queueSizeRef.element - offset
        val indices = (sourceIndex..targetIndex).toList()
        val moveRequest = ApiPlaylistMoveItemsArgs(playQueueId, indices, moveIndex)
        val result = PlayQueueRequests.sendWithRetries(client, PlaylistsPaths.playlistMoveItems, moveRequest, 3)

        // A failed move is only logged; playback and progress still go ahead.
        if (result is Err) {
            Logger.error(result.error, "FAILED Move items $indices to $moveIndex")
        }

        // Auto-play if needed
        if (!flagRef.element) {
            var indexToPlay = -1
            var idx = 0
            for (item in itemList) {
                if (item.path?.path == path) {
                    indexToPlay = idx
                    break
                }
                idx++
            }

            if (indexToPlay > -1) {
                // The queue position is the chunk start plus the item's index within the chunk.
                // flagRef records whether playItemAt started playback, so later chunks skip this
                // search.
                val playIndex = queueSizeRef.element + indexToPlay
                val playerState = unwrap(fetchPlayerState(client))
                flagRef.element = worker.playItemAt(playIndex, playerState, client, isRetryable, callback)
            }
        }
    }

    // Update progress
    addedCountRef.element += itemCount
    queueSizeRef.element += itemList.size
    val progress = (total + addedCountRef.element) * 100 / totalItems
    worker.setProgress(
        workDataOf(
            "stepOfUploadingItems" to "UPLOADING",
            "uploadingItemsPercent" to progress,
            "uploadingIsProbablyLong" to probablyLong
        )
    )

    addedCountRef.element < limitValue &&
        !PlayQueueLimits.checkPlayQueueLimit(
            worker.applicationContext,
            queueSize ?: 0,
            maxItems!!,
            addedCountRef.element
        )
}
