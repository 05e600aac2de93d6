/*
 * Resolves the master channel mode for a path, preferring a kefMasterChannelMode carried by the
 * event and otherwise fetching and unwrapping it from the API.
 */
package app.speaker

import app.api.ApiClient
import app.result2.Err
import app.result2.Ok
import app.result2.Result
import com.dravovex.streamunlimitedapi.model.ApiEvent
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.kefMasterChannelMode
import com.dravovex.streamunlimitedapi.settings.model.MasterChannelMode

class FetchMasterChannelMode(private val api: ApiClient, private val path: ApiPath) {
    suspend operator fun invoke(event: ApiEvent?): Result<MasterChannelMode, Throwable> {
        // If the API returns a value of another type, the cast throws rather than producing Err.
        return (event?.itemValue as? kefMasterChannelMode)?.let { Ok(it.value) }
            ?: when (val result = api.getValue(path)) {
                is Ok -> Ok((result.value as kefMasterChannelMode).value)
                is Err -> result
            }
    }
}
