/*
 * Gets the ApiKefSpeedTestStatus for a fixed ApiPath. A kefSpeedTestStatus item in the event is
 * unwrapped directly; otherwise the path is read through ApiClient.
 */
package api.events

import app.api.ApiClient
import app.result2.Err
import app.result2.Ok
import app.result2.Result
import com.dravovex.streamunlimitedapi.model.ApiEvent
import com.dravovex.streamunlimitedapi.model.base.ApiKefSpeedTestStatus
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.kefSpeedTestStatus

class GetSpeedTestStatus(
    private val api: ApiClient,
    private val path: ApiPath,
) : suspend (ApiEvent?) -> Result<ApiKefSpeedTestStatus, Throwable> {
    override suspend fun invoke(input: ApiEvent?): Result<ApiKefSpeedTestStatus, Throwable> {
        val event = (input?.itemValue as? kefSpeedTestStatus)
        if (event != null) return Ok(event.value)
        // This runs when the event is null or holds a different item type. A successful read must
        // contain a kefSpeedTestStatus or the cast throws, and an Err passes through untouched.
        return when (val result = api.getValue(path)) {
            is Ok -> Ok((result.value as kefSpeedTestStatus).value)
            is Err -> result
        }
    }
}
