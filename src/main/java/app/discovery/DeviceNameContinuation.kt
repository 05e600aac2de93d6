/*
 * Reads the speaker's name through the API client, giving null when the unwrapped value is null or
 * is not a string_.
 */
package app.discovery

import app.api.ApiClient
import app.result2.ResultUnwrapper
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.string_

suspend fun getDeviceName(client: ApiClient): String? {
    return (ResultUnwrapper.valueOrNull(client.getValue(ApiPath.deviceName)) as? string_)?.value
}
