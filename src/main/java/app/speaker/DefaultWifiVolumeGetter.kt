/*
 * Fetches the default Wi-Fi volume as an Int, from an int32_ event item when present, otherwise
 * from the client, keeping any API error inside the returned result.
 */
package app.speaker

import com.dravovex.streamunlimitedapi.model.ApiEvent
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.int32_
import app.api.ApiClient
import app.result2.Err
import app.result2.Ok
import app.result2.Result

class DefaultWifiVolumeGetter(
    private val api: ApiClient
) {
    /** Event value first, else API; the outer result is always a success. */
    suspend fun get(input: ApiEvent?): Result<Result<Int, Throwable>, Throwable> {
        // An event whose item is not int32_ is ignored and the API is queried instead.
        val cached = input?.itemValue as? int32_
        if (cached != null) {
            return Ok(Ok(cached.value))
        }
        // The reply is cast to int32_, so any other type throws ClassCastException rather than
        // becoming an Err.
        val result: Result<Int, Throwable> = when (val response = api.getValue(ApiPath.defaultVolumeWifi)) {
            is Ok -> Ok((response.value as int32_).value)
            is Err -> response
        }
        return Ok(result)
    }
}
