package app.speaker

import app.result2.Result
import app.api.ApiClient
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.bool_

/**
 * Writes a Boolean value to an API path.
 * Wraps the provided [value] as bool_ before calling the API.
 * Parameters: [apiClient] the API client, [apiPath] the path to write to, [value] the boolean to set.
 * Returns whatever the API call returns.
 */

suspend fun SetBooleanSetting2(
    apiClient: ApiClient,
    apiPath: ApiPath,
    value: Boolean
): Result<*, Throwable> {
    // Any Boolean is sent as is, and the API result is returned without being inspected.
    val apiValue = bool_(value)
    return apiClient.setValue(apiPath, apiValue)
}
