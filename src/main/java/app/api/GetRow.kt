/*
 * Fetches the roles of the single row at the path selected by filter, returning them as Ok, or
 * logging any thrown error and returning Err.
 */
package app.api

import com.dravovex.streamunlimitedapi.model.ApiRoles
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import app.result2.Err
import app.result2.Ok
import app.result2.Result
import logging.Log

suspend fun ApiClient.getRow(
    path: ApiPath,
    filter: String,
): Result<ApiRoles, Throwable> {
    val res: Result<ApiRoles, Throwable> = try {
        Ok(service.getData(path.path, filter))
    } catch (e: Throwable) {
        Err(e)
    }
    if (res is Err) Log.error(res.error, "getRow ${path.path} $filter")
    return res
}
