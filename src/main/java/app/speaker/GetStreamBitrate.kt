/*
 * Reads the streaming bitrate setting, preferring an airableStreamBitrate item in the event and
 * otherwise fetching it from the API at the given path.
 */
package app.speaker

import app.api.ApiClient
import app.result2.Err
import app.result2.Ok
import app.result2.Result
import com.dravovex.streamunlimitedapi.model.ApiEvent
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.airableStreamBitrate
import com.dravovex.streamunlimitedapi.model.settings.KefStreamBitrate

internal suspend fun GetStreamBitrate(event: ApiEvent?, api: ApiClient, path: ApiPath): Result<KefStreamBitrate, Throwable> {

    val value = (event?.itemValue as? airableStreamBitrate)?.value
    if (value != null) return Ok(value)

    // An API Err is returned unchanged, while an Ok value is cast to airableStreamBitrate and
    // unwrapped.
    return when (val result = api.getValue(path)) {
        is Ok -> Ok((result.value as airableStreamBitrate).value)
        is Err -> result
    }
}
