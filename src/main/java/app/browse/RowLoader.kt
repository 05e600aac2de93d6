/*
 * Loads one page of rows, from start toward end, as the loadMoreRows callback of a BrowserState.
 * It calls requestPath again and again, moving the offset past the rows already counted. It stops
 * when the page is full, the list ends, or four follow-up requests have been made. Replies are
 * merged into a map from absolute row index to row, and a version change replaces that map. When
 * the loop ends, the item count and rows are stored on the view model for the next resolve.
 */
package app.browse

import app.speaker5.Redirect
import app.speaker5.Response
import app.speaker5.RowsCache
import app.speaker5.VersionChange
import app.ui.helpers.requestPath
import app.result2.Err
import app.result2.Ok
import app.result2.Result
import app.result2.get
import app.result2.getError
import com.dravovex.connect.mediabrowser.NewPageResult
import com.dravovex.connect.mediabrowser.RedirectException
import com.dravovex.streamunlimitedapi.model.ApiRoles
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import timber.log.Timber

class RowLoader (
    val client: RowsCache,
    val viewModel: BrowseViewModel,
) : suspend (ApiPath, Int, Int, Map<Int, Pair<ApiRoles, Boolean>>) -> Result<NewPageResult, Throwable> {

    override suspend operator fun invoke(path: ApiPath, start: Int, end: Int, result: Map<Int, Pair<ApiRoles, Boolean>>): Result<NewPageResult, Throwable> {
        var offset = start
        var rowsCount = 0
        var itemsCount = 0

        // Number of follow-up requests made after the first one
        var attempts = 0
        // The caller's map is kept and extended unless a version change replaces it.
        var result = result
        var resultRoles = requestPath(client, path, offset, end)
        while (true) {
            val r = resultRoles.get()
            if (r != null) {
                if (r is Redirect) {
                    Timber.d("Browse path - %s redirect", path)
                    // A redirect ends the load at once, and nothing is stored on the view model.
                    return Err(RedirectException(path = r.redirectPath))
                }

                // A version change drops the caller's rows and rows from earlier replies, so
                // counting starts again from start when the reply did not begin there.
                if (r is VersionChange) {
                    Timber.i("Browse path - version change [%s]", r)
                    // Example: start 0, first reply 20 rows, then a version change arrives at
                    // offset 20. rowsCount resets to 0, so the next request goes back to offset 0.
                    rowsCount = if (offset == start) r.result.rows.size else 0
                    itemsCount = r.result.rowsCount!!
                    result = indexRows(r.result.rows, offset)
                } else if (r is Response) {
                    Timber.i("Browse path - response [%s]", r)
                    rowsCount += r.result.rows.size
                    itemsCount = r.result.rowsCount!!
                    // Plus merges the new rows in, and keys from the new reply overwrite earlier
                    // ones.
                    result = result + indexRows(r.result.rows, offset)
                }

                // Stops once the rows asked for are counted or the list has no more. Example:
                // start 0, end 50, itemsCount 120, replies of 20 and then 30 rows stop after the
                // second reply.
                if (rowsCount >= end - start || start + rowsCount >= itemsCount)
                    break
                // Allows follow-ups while attempts is 0 to 3. When a fifth reply still leaves the
                // page short, attempts becomes 5 and the loop ends.
                if (attempts++ < 4) {
                    offset = start + rowsCount
                    resultRoles = requestPath(client, path, offset, end)
                } else {
                    break
                }
            } else {
                // A failed request returns its error, and the rows merged so far are not stored.
                return Err(resultRoles.getError()!!)
            }
        }

        // The count and rows are stored even when the too-many-attempts error follows.
        viewModel.totalRows = itemsCount
        // The view model keeps the rows without their flags.
        viewModel.rowsByIndex = result.mapValues { it.value.first }
        // attempts exceeds 4 only when the fourth follow-up still left the page short.
        return if (attempts <= 4) Ok(NewPageResult(itemsCount, result))
               else Err(IllegalStateException("Too many attempts to load ${viewModel.path}"))
    }

    /**
     * Keys are absolute positions. Example: three rows at start 20 become keys 20, 21 and 22, each
     * flagged false.
     */
    private fun indexRows(rows: List<ApiRoles>, start: Int): MutableMap<Int, Pair<ApiRoles, Boolean>> {
        val rr = mutableMapOf<Int, Pair<ApiRoles, Boolean>>()
        for ((i, row) in rows.withIndex()) {
            rr[i + start] = Pair(row, false)
        }
        return rr
    }

}
