/*
 * Fetches a list of role maps for the path and role name, drops null and empty maps, and passes
 * each remaining map through transform. Any thrown error, including one from transform, becomes a
 * logged Err.
 */
package app.api

import com.dravovex.streamunlimitedapi.model.ApiRolesKey
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import app.result2.Err
import app.result2.Ok
import app.result2.Result
import logging.Log

suspend fun <T> ApiClient.getData(
    path: ApiPath,
    what: ApiRolesKey,
    transform: (Map<*, *>) -> T
): Result<List<T>, Throwable> {
    val res: Result<List<T>, Throwable> = try {
        Ok(
            service.getDataList(path.path, what.name).filterNotNull()
                .filterNot { it.isEmpty() }
                .map { transform(it) }
        )
    } catch (e: Throwable) {
        Err(e)
    }
    if (res is Err) Log.error(res.error, "getData ${path.path} ${what.name}")
    return res
}
