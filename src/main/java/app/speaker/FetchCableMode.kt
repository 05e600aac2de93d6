/*
 * Resolves the cable mode for a path: a kefCableMode in the event is used directly, and otherwise
 * the API is queried and its value unwrapped.
 */
package app.speaker

import app.api.ApiClient
import app.result2.Err
import app.result2.Ok
import app.result2.Result
import com.dravovex.streamunlimitedapi.model.ApiEvent
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.kefCableMode
import com.dravovex.streamunlimitedapi.settings.model.CableMode

class FetchCableMode(private val api: ApiClient, private val path: ApiPath) {
    suspend operator fun invoke(event: ApiEvent?): Result<CableMode, Throwable> {
        // Only the Ok branch is unwrapped; an Err from getValue is returned as the overall result.
        return (event?.itemValue as? kefCableMode)?.let { Ok(it.value) }
            ?: when (val result = api.getValue(path)) {
                is Ok -> Ok((result.value as kefCableMode).value)
                is Err -> result
            }
    }
}
