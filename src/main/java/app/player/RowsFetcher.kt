/*
 * Supplies pages of rows and action calls to a browser through the player controller's connection.
 * fetchRows asks for one page by start and count. A Failure is returned as it is. On Success, the
 * response becomes a redirect, changed rows or plain rows. The version argument is the rows
 * version the caller last saw. performAction switches to the connection's coroutine context and
 * then sends the request, returning the reply as it arrives.
 */
package app.player

import browser.BrowserResult
import browser.ChangedRowsResult
import browser.RedirectResult
import browser.RowsResult
import com.dravovex.streamunlimitedapi.model.ApiActionReply
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import datasource.RowsDataSource
import kotlinx.coroutines.withContext
import result.ApiResult
import result.Failure
import result.Success

/**
 * [RowsDataSource] backed by the player's API connection.
 *
 *   - `fetchRows` maps `rows_redirect` → [RedirectResult], a changed rows version → [ChangedRowsResult],
 *     otherwise → [RowsResult].
 *   - `performAction` sends the action request on the connection's context.
 */
class RowsFetcher(private val controller: PlayerController) : RowsDataSource {

    override suspend fun fetchRows(
        path: ApiPath,
        start: Int,
        count: Int,
        version: Int?,
        ascending: Boolean,
    ): ApiResult<BrowserResult> =
        when (val source = controller.connection.getRows(path, start = start, count = count)) {
            is Failure -> source
            is Success -> {
                val response = source.value
                val browserData: BrowserResult =
                    when (val redirect = response.rowsRedirect) {
                        // A change is reported only when the caller passes a version. For example,
                        // version 3 against a response rowsVersion of 4 gives ChangedRowsResult,
                        // while a null version always gives RowsResult. Without a redirect,
                        // rowsVersion (when a version is given) and roles must be present, since
                        // !! throws on null.
                        null ->
                            if (version != null && response.rowsVersion!! != version) {
                                ChangedRowsResult(response.roles!!, response)
                            } else {
                                RowsResult(response.roles!!, response)
                            }
                        else -> RedirectResult(redirect)
                    }
                Success(browserData)
            }
        }

    override suspend fun performAction(path: ApiPath): Any =
        controller.connection.let { connection ->
            withContext(connection.context) {
                // The request runs inside the connection's context, and its reply is returned
                // untyped as Any.
                connection.request(ApiActionReply::class.java, path, true)
            }
        }
}
