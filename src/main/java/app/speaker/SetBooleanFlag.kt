package app.speaker

import app.api.ApiClient
import app.result2.Result
import app.result2.ResultUnwrapper
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.bool_

/**
 * Extracts the Boolean from [result] with ResultUnwrapper.unwrap, wraps it as bool_
 * and writes it to [apiPath].
 * Returns the result of the API call.
 */
suspend fun SetBooleanFlag(
    apiClient: ApiClient,
    apiPath: ApiPath,
    result: Result<*, *>
): Any? {
    // The cast throws ClassCastException unless the unwrapped value is a Boolean, so callers must
    // pass one.
    val boolValue = ResultUnwrapper.unwrap(result) as Boolean
    return apiClient.setValue(apiPath, bool_(boolValue))
}
