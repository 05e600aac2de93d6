/*
 * Requests up to count enum rows from the start of path, asking for the title and value roles
 * joined with commas. It returns the converted rows, or logs the error and returns Err.
 */
package app.api

import com.dravovex.streamunlimitedapi.model.ApiEnumValue
import com.dravovex.streamunlimitedapi.model.ApiRolesKey
import app.collections.util.AppHelpers
import app.result2.Err
import app.result2.Ok
import app.result2.Result
import logging.Log

suspend fun ApiClient.getEnumValues(path: String, count: Int): Result<List<ApiEnumValue>, Throwable> {
    val req = AppHelpers.listOfArgs(ApiRolesKey.title, ApiRolesKey.value).joinToString(",")
    val res: Result<List<ApiEnumValue>, Throwable> = try {
        Ok(service.getRowsEnumRoles(path, req, 0, count).toApiResponseGetEnumRows().rows)
    } catch (e: Throwable) {
        Err(e)
    }
    if (res is Err) Log.error(res.error, "getEnumValues $path")
    return res
}
