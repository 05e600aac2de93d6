/*
 * Fetches one page of count rows starting at offset and wraps it in a Result.
 */
package app.api

import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.browser.ApiResponseGetRows
import app.result2.Err
import app.result2.Ok
import app.result2.Result
import kotlin.coroutines.cancellation.CancellationException
import logging.Log

suspend fun ApiClient.getRows(
    path: ApiPath,
    value: String,
    offset: Int,
    count: Int,
    silent: Boolean = false
): Result<ApiResponseGetRows, Throwable> {
    val res: Result<ApiResponseGetRows, Throwable> = try {
        Ok(service.getRows(path.path, value, offset, count))
    } catch (e: Throwable) {
        // Cancellation is rethrown so the calling coroutine stops instead of receiving an Err.
        if (e is CancellationException) throw e
        Err(e)
    }
    // silent only suppresses the log entry; the Err is still returned.
    if (res is Err && !silent) Log.error(res.error, "getRows ${path.path} $value $offset $count")
    return res
}
