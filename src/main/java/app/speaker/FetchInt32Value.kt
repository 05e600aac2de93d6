/*
 * Yields an Int for a path, using the event's int32_ payload when present and otherwise the API's
 * value, with errors returned as Err.
 */
package app.speaker

import app.api.ApiClient
import app.result2.Err
import app.result2.Ok
import app.result2.Result
import com.dravovex.streamunlimitedapi.model.ApiEvent
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.int32_

class FetchInt32Value(private val api: ApiClient, private val path: ApiPath) {
    suspend operator fun invoke(event: ApiEvent?): Result<Int, Throwable> {
        // A null event always costs one API call.
        return (event?.itemValue as? int32_)?.let { Ok(it.value) }
            ?: when (val result = api.getValue(path)) {
                is Ok -> Ok((result.value as int32_).value)
                is Err -> result
            }
    }
}
