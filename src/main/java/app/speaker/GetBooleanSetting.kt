/*
 * Reads a boolean setting from the event's bool_ item when present, and otherwise from the API at
 * the given path.
 */
package app.speaker

import app.api.ApiClient
import app.result2.Err
import app.result2.Ok
import app.result2.Result
import com.dravovex.streamunlimitedapi.model.ApiEvent
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.bool_

internal suspend fun GetBooleanSetting(event: ApiEvent?, api: ApiClient, path: ApiPath): Result<Boolean?, Throwable> {

    val value = (event?.itemValue as? bool_)?.value
    if (value != null) return Ok(value)

    // Unlike the event branch, a null fetched value passes through as Ok(null).
    return when (val result = api.getValue(path)) {
        is Ok -> Ok((result.value as bool_?)?.value)
        is Err -> result
    }
}
