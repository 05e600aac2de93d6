/*
 * Yields a Double for one ApiPath and prefers the value carried by the event. A null event or a
 * non-double item falls through to reading the path with ApiClient, and its Response error is
 * returned as is.
 */
package api.events

import app.api.ApiClient
import app.result2.Err
import app.result2.Ok
import app.result2.Result
import com.dravovex.streamunlimitedapi.model.ApiEvent
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.double

class GetDoubleValueEvent(
    private val api: ApiClient,
    private val path: ApiPath,
) : suspend (input: ApiEvent?) -> Result<Double, app.api.ApiClient.Response> {
    override suspend fun invoke(input: ApiEvent?): Result<Double, app.api.ApiClient.Response> {
        val event = (input?.itemValue as? double)
        if (event != null) return Ok(event.value)
        return when (val result = api.getValue(path)) {
            is Ok -> Ok((result.value as double).value)
            is Err -> result
        }
    }
}
