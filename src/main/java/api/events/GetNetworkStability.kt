/*
 * Gets the ApiNetworkStability for a fixed ApiPath. When the event's item is a networkStability
 * wrapper, the value is taken from it and no request is made.
 */
package api.events

import app.api.ApiClient
import app.result2.Err
import app.result2.Ok
import app.result2.Result
import com.dravovex.streamunlimitedapi.model.ApiEvent
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.networkStability
import com.dravovex.streamunlimitedapi.model.network.ApiNetworkStability

class GetNetworkStability(
    private val api: ApiClient,
    private val path: ApiPath,
) : suspend (ApiEvent?) -> Result<ApiNetworkStability, Throwable> {
    override suspend fun invoke(input: ApiEvent?): Result<ApiNetworkStability, Throwable> {
        val event = (input?.itemValue as? networkStability)
        if (event != null) return Ok(event.value)
        // This is the fallback for a null event or another item type. The value read must be a
        // networkStability or the cast throws; an Err is returned as is.
        return when (val result = api.getValue(path)) {
            is Ok -> Ok((result.value as networkStability).value)
            is Err -> result
        }
    }
}
