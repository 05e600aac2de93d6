/*
 * Sends an activate request for the path through the service's setData call and wraps the outcome
 * in a Result, converting the response into the caller's requested type. Failures are caught as
 * Err. One failure, a null-pointer error saying a non-null declared response body was null, is
 * rewritten to Ok(null) before any remaining error is logged.
 */
package app.api

import com.dravovex.streamunlimitedapi.model.ApiRolesKey
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.ApiRequestSetData
import app.result2.Err
import app.result2.Ok
import app.result2.Result
import kotlin.KotlinNullPointerException
import logging.Log

suspend fun ApiClient.activatePath(
    path: ApiPath,
    value: Any?,
    valueType: Class<*>,
): Result<Any?, Throwable> {
    var res: Result<Any?, Throwable> = try {
        val r = service.setData(
            ApiRequestSetData(
                path = path,
                role = ApiRolesKey.activate,
                value = value
            )
        )
        // Unit discards the response, and a response that is already an instance of valueType
        // passes through. A map is converted with the object mapper, and anything else becomes
        // null.
        val converted = when {
            valueType == Unit::class.java -> Unit
            valueType.isInstance(r) -> r as Any
            r is Map<*, *> -> objectMapper.convertValue(r, valueType as Class<Any?>)
            else -> null
        }
        Ok(converted)
    } catch (e: Throwable) {
        Err(e)
    }

    // A response without a body is still a successful activation
    if (res is Err) {
        val error = res.error
        when (error) {
            is KotlinNullPointerException -> {
                val message = error.message
                if (message != null && message.contains("was null but response body type was declared as non-null")) {
                    Log.info("Activated path $path with NULL body response")
                    res = Ok(null)
                }
            }
        }
    }
    if (res is Err) Log.error(res.error, "activate ${path.path} activate $value")
    return res
}
