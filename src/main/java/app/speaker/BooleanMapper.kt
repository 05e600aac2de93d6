package app.speaker

import app.api.ApiClient
import app.result2.Err
import app.result2.Ok
import app.result2.Result
import com.dravovex.streamunlimitedapi.model.ApiEvent
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.bool_

/**
 * Wraps boolean event value in nested Result, with API fallback.
 *
 * Behavior:
 * - If event carries bool_ → Ok(Ok(value))
 * - If event is null/other type → queries API
 *   - API success (bool_) → Ok(Ok(value))
 *   - API error → Ok(Err(error))
 */

suspend fun BooleanMapper(
    apiClient: ApiClient,
    apiPath: ApiPath,
    event: ApiEvent?
): Result<Result<Boolean, Throwable>, Throwable> {
    // A value of any other type is ignored and the API is queried instead.
    val eventValue = event?.itemValue as? bool_
    if (eventValue != null) {
        return Ok(Ok(eventValue.value))
    }
    // An Ok API value that is not bool_ throws rather than becoming Err.
    val innerResult: Result<Boolean, Throwable> =
        when (val result = apiClient.getValue(apiPath)) {
            is Ok -> Ok((result.value as bool_).value)
            is Err -> result
        }
    // API errors are wrapped in an outer Ok, so the outer Result is never Err; callers must check
    // the inner one.
    return when (innerResult) {
        is Ok -> Ok(innerResult)
        is Err -> Ok(Err(innerResult.error))
    }
}
