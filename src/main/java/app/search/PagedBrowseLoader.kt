/*
 * Fills one page of a browse path, from start up to end, using a rows cache. It refetches from the
 * first missing offset until the page is full, the listing ends or the attempts run out. Rows are
 * keyed by absolute index with a false flag and merged over initialResults, but a version change
 * discards everything gathered before it. A redirect becomes a RedirectException error, a failed
 * fetch passes its error through, and running out of attempts yields an IllegalStateException
 * naming rootPath.
 */
package app.search

import app.result2.Err
import app.result2.Ok
import app.result2.Result
import app.result2.ResultUnwrapper
import app.speaker5.BrowseResponse
import app.speaker5.Redirect
import app.speaker5.RowsCache
import app.speaker5.Response
import app.speaker5.VersionChange
import app.collections.util.AppHelpers
import com.dravovex.connect.mediabrowser.NewPageResult
import com.dravovex.connect.mediabrowser.RedirectException
import com.dravovex.streamunlimitedapi.model.ApiRoles
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.browser.ApiResponseGetRows
import logging.Logger3

suspend fun pagedBrowseLoader(
    browser: RowsCache,
    context: SearchManager,
    rootPath: ApiPath,
    path: ApiPath,
    start: Int,
    end: Int,
    initialResults: Map<Int, Pair<ApiRoles, Boolean>>,
): Result<NewPageResult, Throwable> {
    var results = initialResults
    val pageStart = start
    val pageEnd = end

    var loadedCount = 0
    var totalCount = 0
    var numAttempts = 0

    // The loop stops once the page holds end minus start rows or reaches totalCount, and
    // numAttempts++ runs only when neither holds, so there are at most five fetches. For example,
    // with start 0, end 50, a total of 120 and 20 rows per reply, the offsets are 0, 20 and 40,
    // and the 60 rows loaded end the loop.
    do {
        // rows of this response are numbered from the offset that was requested
        val requestStart = pageStart + loadedCount
        val responseRes = browser.fetchRows(path, requestStart, pageEnd, null, true)
        // A result without a value is taken to carry an error, and that error is returned
        // unchanged.
        val response = ResultUnwrapper.valueOrNull<BrowseResponse>(responseRes)
            ?: return Err(ResultUnwrapper.errorOrNull(responseRes)!!)

        val apiResponseGetRows: ApiResponseGetRows

        when (response) {
            is Redirect -> {
                Logger3.instance.debug("Browse path - %s redirect", path)
                return Err(RedirectException(response.redirectPath))
            }

            is VersionChange -> {
                Logger3.instance.debug("Browse path - version change [%s]", response)
                apiResponseGetRows = response.result
                // Only this reply's rows are kept, so only they count; a reply that did not start at
                // pageStart makes the next request start there again.
                loadedCount = if (requestStart == pageStart) apiResponseGetRows.rows.size else 0
                // rowsCount must be present in the reply; a null value throws here.
                totalCount = apiResponseGetRows.rowsCount!!

                val newRows =
                    (requestStart until requestStart + apiResponseGetRows.rows.size)
                        .zip(apiResponseGetRows.rows)
                        .toMap()
                        .mapValues { (_, v) -> v to false }

                results = newRows
            }

            is Response -> {
                Logger3.instance.debug("Browse path - response [%s]", response)
                apiResponseGetRows = response.result
                loadedCount += apiResponseGetRows.rows.size
                totalCount = apiResponseGetRows.rowsCount!!

                val newRows =
                    (requestStart until requestStart + apiResponseGetRows.rows.size)
                        .zip(apiResponseGetRows.rows)
                        .toMap()
                        .mapValues { (_, v) -> v to false }

                // Later keys override earlier ones, so an index that is fetched again takes the
                // newest row.
                results = results + newRows
            }

            else -> Unit
        }
        // the attempt counter only grows when another page is still needed
    } while (loadedCount < (pageEnd - pageStart) && pageStart + loadedCount < totalCount && numAttempts++ < 4)

    // numAttempts reaches 5 only when the fifth fetch still left the page short; a page filled by
    // that fetch returns Ok.
    return if (numAttempts > 4) {
        Err(IllegalStateException("Too many attempts to load $rootPath"))
    } else {
        Ok(NewPageResult(
            totalCount,
            results,
        ))
    }
}
