package util

import android.content.Context
import app.api.ApiClient
import app.playqueue.PlayQueueLimits
import app.playqueue.PlayQueueRequests
import app.playqueue2.PlayQueueCache
import app.result2.Err
import com.dravovex.streamunlimitedapi.model.ApiRoles
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.playqueue.ApiPlayQueueAddExternalItemsArgs
import com.dravovex.streamunlimitedapi.model.playqueue.ApiPlayQueueAddMode
import com.dravovex.streamunlimitedapi.model.playqueue.ExternalItem
import kotlinx.coroutines.coroutineScope
import logging.Logger
import playqueue.RefreshQueueCache

/**
 * Appends a directory's rows to playlist [plid] page by page. [nextPage] gets the next row offset
 * and the directory's row count and gives the first row and the number of rows of the next page;
 * [onPage] gets the queue after each page, the page's first row, its playable items and the row
 * count, and says whether to go on. A full queue shows its message; a failed page ends the upload
 * with false.
 *
 * [selectedIndex], the directory row the caller plays, keeps its place among the playable rows
 * of its page.
 */
suspend fun queueTracks(
    context: Context,
    apiClient: ApiClient,
    directoryPath: ApiPath,
    plid: Int,
    selectedIndex: Int?,
    startOffset: Int,
    maxItemsInQueue: Int,
    nextPage: suspend (offset: Int, totalItems: Int?) -> Pair<Int, Int>,
    onPage: suspend (playQueue: PlayQueueCache?, offset: Int, items: List<ApiRoles>, totalItems: Int?) -> Boolean,
): Boolean {
    var offset = startOffset
    var totalItems: Int? = null
    while (true) {
        val (from, count) = nextPage(offset, totalItems)
        if (count <= 0) return true
        val page = apiClient.getRows(directoryPath, from = from, to = from + count - 1)
        val rows = page.valueOrNull ?: run {
            Logger.warn(page.errorOrNull, "Failed to load directory page $from")
            return false
        }
        totalItems = rows.rowsCount
        if (rows.rows.isEmpty()) return true
        val (items, _) = PlayQueueRequests.filterRolesAndIndex(rows.rows, selectedIndex?.minus(from))
        val added = PlayQueueRequests.addExternalItems(
            apiClient,
            ApiPlayQueueAddExternalItemsArgs(
                plid,
                items.map { ExternalItem(apiClient.objectMapper.writeValueAsString(it)) },
                ApiPlayQueueAddMode.APPEND.rawValue,
            ),
        )
        if (added is Err) {
            if (added.error?.let { PlayQueueLimits.isPlayQueueLimitError(it, apiClient.objectMapper) } == true) {
                PlayQueueLimits.checkPlayQueueLimit(context, maxItemsInQueue, maxItemsInQueue, 0)
            } else {
                Logger.warn(added.error, "Failed to queue directory page $from")
            }
            return false
        }
        val playQueue = coroutineScope { RefreshQueueCache(apiClient)(this) }.valueOrNull
        offset = from + rows.rows.size
        if (!onPage(playQueue, from, items, totalItems)) return true
        if (offset >= (totalItems ?: 0)) return true
    }
}
