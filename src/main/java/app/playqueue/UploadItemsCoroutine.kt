/*
 * Builds the per-page step of a paged upload that fills the play queue from a directory. The
 * shared `Ref` values carry state from one page call to the next. Across pages they record whether
 * playback has begun, the absolute offset of the next page and the running processed count. Each
 * call reports progress to WorkManager and returns true while more pages are wanted.
 */
package app.playqueue

import androidx.work.workDataOf

import com.dravovex.connect.player.workers.PlayDirectoryViaQueueWorker
import com.dravovex.streamunlimitedapi.model.ApiRoles

import app.api.ApiClient
import app.player.PlaybackController
import app.queue.fetchPlayQueue

import kotlin.jvm.internal.Ref

/**
 * Builds the callback invoked for every loaded page of directory items.
 * The callback returns whether loading of further pages should continue.
 */
internal fun PlayDirectoryViaQueueWorker.uploadItemsCoroutine(
    apiClient: ApiClient,
    isPlaybackStarted: Ref.BooleanRef,
    itemsOffset: Ref.IntRef,
    isPlayOnTap: Boolean,
    playbackController: PlaybackController,
    processedCount: Ref.IntRef,
    totalCount: Int,
    isProbablyLong: Boolean,
    limit: Int?,
    selectedPath: String,
): suspend (Int, List<ApiRoles>, Int?) -> Boolean = { count, roles, selectedIndex ->
    val playQueue = fetchPlayQueue(apiClient).valueOrNull
    if (roles.isNotEmpty() && !isPlaybackStarted.element) {
        // Only the item at `selectedIndex` can match, and only if its path equals `selectedPath`.
        // With selectedIndex 2 and a match there, startIndex is 2. Otherwise it is -1.
        val startIndex = roles
            .mapIndexed { index, role ->
                (role.path?.path == selectedPath && selectedIndex != null && index == selectedIndex) to index
            }
            .filter { it.first }
            .map { it.second }
            .firstOrNull() ?: -1
        if (startIndex > -1) {
            // The page index becomes a queue position by adding the offset. With 50 items from
            // earlier pages, index 2 starts at 52. Once the call reports playback as started,
            // later pages skip this search.
            isPlaybackStarted.element = startPlaybackAt(
                itemsOffset.element + startIndex,
                playQueue,
                apiClient,
                isPlayOnTap,
                playbackController,
            )
        }
    }
    itemsOffset.element += roles.size
    processedCount.element += count
    setProgress(
        workDataOf(
            "stepOfUploadingItems" to "UPLOADING",
            "uploadingItemsPercent" to processedCount.element * 100 / totalCount,
            "uploadingIsProbablyLong" to isProbablyLong,
        )
    )
    if (processedCount.element < totalCount) {
        // Loading goes on only while items remain and the queue limit is not reached. A play queue
        // that failed to load counts as size 0.
        !isQueueLimitReached(
            applicationContext,
            playQueue?.items?.size ?: 0,
            limit,
            processedCount.element,
        )
    } else {
        false
    }
}
