/*
 * Reads the power target at a fixed API path as an ApiSuPowerTarget, preferring a powerTarget item
 * from an event and falling back to the client.
 */
package app.speaker

import com.dravovex.streamunlimitedapi.model.ApiEvent
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.ApiSuPowerTarget
import com.dravovex.streamunlimitedapi.model.base.powerTarget
import app.api.ApiClient
import app.result2.Err
import app.result2.Ok
import app.result2.Result

class PowerTargetGetter(
    private val api: ApiClient,
    private val path: ApiPath
) {
    suspend fun get(input: ApiEvent?): Result<ApiSuPowerTarget?, Throwable> {
        (input?.itemValue as? powerTarget)?.let { return Ok(it.value) }
        // A reply that is not powerTarget throws ClassCastException at the cast; an Err is
        // returned as is.
        return when (val response = api.getValue(path)) {
            is Ok -> Ok((response.value as powerTarget).value)
            is Err -> response
        }
    }
}
