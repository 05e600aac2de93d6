/*
 * Yields a Boolean for a path, taking it from the event payload when that is a bool_ and otherwise
 * reading it from the API.
 */
package app.speaker

import app.api.ApiClient
import app.result2.Err
import app.result2.Ok
import app.result2.Result
import com.dravovex.streamunlimitedapi.model.ApiEvent
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.bool_

class FetchBoolValue(private val api: ApiClient, private val path: ApiPath) {
    suspend operator fun invoke(event: ApiEvent?): Result<Boolean, Throwable> {
        // An API value that is not bool_ throws ClassCastException instead of becoming Err.
        return (event?.itemValue as? bool_)?.let { Ok(it.value) }
            ?: when (val result = api.getValue(path)) {
                is Ok -> Ok((result.value as bool_).value)
                is Err -> result
            }
    }
}
