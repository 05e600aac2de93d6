/*
 * Pages through getRows from offset, appending each page's rows to the first response. It stops
 * when the wanted count is reached or a page comes back empty, then returns the merged response as
 * Ok. Cancellation is rethrown, and other failures become a logged Err.
 */
package app.api

import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.browser.ApiResponseGetRows
import app.result2.Err
import app.result2.Ok
import app.result2.Result
import kotlin.coroutines.cancellation.CancellationException
import kotlin.math.min
import logging.Log

suspend fun ApiClient.getAllRequestedRows(
    path: ApiPath, value: String, total: Int, offset: Int
): Result<ApiResponseGetRows?, Throwable> {
    var c = total - offset
    var r: ApiResponseGetRows? = null
    var o = offset
    var e = total

    val res: Result<ApiResponseGetRows?, Throwable> = try {
        // Requests further pages until the expected number of rows has been collected
        while (true) {
            val v = service.getRows(path.path, value, o, e)

            val rowsCount = v.rowsCount
            val size = v.rows.size
            val current = r?.rows?.size

            Log.debug("getAllRequestedRows $o..$e got $rowsCount $size current: $current")

            // The first page caps the wanted count by the server's rowsCount: with total 100,
            // offset 10 and rowsCount 50, c drops from 90 to 40.
            r = r?.copy(rows = r.rows + v.rows) ?: v.also { if ((v.rowsCount!! - offset) < c) c = v.rowsCount!! - offset }

            o += v.rows.size
            e = min(e, v.rowsCount!! - 1)

            if ((r?.rows?.size ?: 0) >= c || v.rows.isEmpty()) break
        }
        Ok(r)
    } catch (error: Throwable) {
        if (error is CancellationException) throw error
        Err(error)
    }


    if (res is Err) Log.error(res.error, "getAllRequestedRows ${path.path} $value $offset $total")

    return res
}
