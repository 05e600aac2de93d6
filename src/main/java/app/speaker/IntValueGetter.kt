/*
 * Reads an integer setting at a fixed API path, using an int32_ event item when available and
 * otherwise querying the client.
 */
package app.speaker

import com.dravovex.streamunlimitedapi.model.ApiEvent
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.int32_
import app.api.ApiClient
import app.result2.Err
import app.result2.Ok
import app.result2.Result

class IntValueGetter(
    private val api: ApiClient,
    private val path: ApiPath
) {
    suspend fun get(input: ApiEvent?): Result<Int?, Throwable> {
        (input?.itemValue as? int32_)?.let { return Ok(it.value) }
        // The int32_ cast throws ClassCastException for a reply of another type; client errors
        // pass through.
        return when (val response = api.getValue(path)) {
            is Ok -> Ok((response.value as int32_).value)
            is Err -> response
        }
    }
}
