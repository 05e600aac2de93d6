/*
 * Reads a boolean setting at a fixed API path, taking it from an event that carries a bool_ and
 * otherwise asking the API client.
 */
package app.speaker

import com.dravovex.streamunlimitedapi.model.ApiEvent
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.bool_
import app.api.ApiClient
import app.result2.Err
import app.result2.Ok
import app.result2.Result

class BoolValueGetter(
    private val api: ApiClient,
    private val path: ApiPath
) {
    suspend fun get(input: ApiEvent?): Result<Boolean?, Throwable> {
        (input?.itemValue as? bool_)?.let { return Ok(it.value) }
        // Reached for a null event or a non-boolean item; a client Err is returned unchanged.
        return when (val response = api.getValue<bool_>(path)) {
            is Ok -> Ok(response.value.value)
            is Err -> response
        }
    }
}
