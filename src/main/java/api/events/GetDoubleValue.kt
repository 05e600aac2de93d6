/*
 * Resolves a Double for a fixed ApiPath. It takes the value straight from the incoming event when
 * that event carries a double_ item, and otherwise fetches it through the ApiClient, passing any
 * fetch error through unchanged.
 */
package api.events

import app.api.ApiClient
import app.result2.Err
import app.result2.Ok
import app.result2.Result
import com.dravovex.streamunlimitedapi.model.ApiEvent
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.double_

class GetDoubleValue(
    private val api: ApiClient,
    private val path: ApiPath,
) : suspend (ApiEvent?) -> Result<Double, Throwable> {
    override suspend fun invoke(input: ApiEvent?): Result<Double, Throwable> {
        val event = (input?.itemValue as? double_)
        if (event != null) return Ok(event.value)
        return when (val result = api.getValue(path)) {
            is Ok -> Ok((result.value as double_).value)
            is Err -> result
        }
    }
}
