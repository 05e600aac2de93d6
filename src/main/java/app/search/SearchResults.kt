package app.search

import app.result2.Result
import app.result2.onSuccess
import com.dravovex.connect.mediabrowser.NewPageResult
import com.dravovex.connect.mediabrowser.ScreenItem
import com.dravovex.streamunlimitedapi.model.ApiRoles
import com.dravovex.streamunlimitedapi.model.base.ApiPath

/**
 * What one search found at [path]: [roles] describe the results container, [rows] hold the rows
 * read so far by their index, and [loader] reads a further page of them from the speaker.
 */
class SearchResults(
    val path: ApiPath,
    val roles: ApiRoles,
    total: Int?,
    rows: Map<Int, ScreenItem>,
    private val loader: suspend (ApiPath, Int, Int, Map<Int, ScreenItem>) -> Result<NewPageResult, Throwable>,
) {
    var total: Int? = total
        private set
    var rows: Map<Int, ScreenItem> = rows
        private set

    /** Reads rows [start] to [end] (both included) and keeps them with those already read. */
    suspend fun loadPage(start: Int, end: Int): Result<NewPageResult, Throwable> =
        loader(path, start, end, rows).onSuccess {
            total = it.total
            rows = it.page
        }
}
