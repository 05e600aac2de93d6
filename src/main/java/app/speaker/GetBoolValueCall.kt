/*
 * Reads a boolean setting: it uses the event's item value when that is a bool_, and otherwise
 * fetches the configured path through the API.
 */
package app.speaker

import app.api.ApiClient
import app.result2.Ok
import app.result2.Result
import app.result2.map
import com.dravovex.streamunlimitedapi.model.ApiEvent
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.bool_

internal class GetBoolValueCall(
    private val api: ApiClient,
    private val path: ApiPath,
) {
    suspend operator fun invoke(event: ApiEvent?): Result<Boolean?, Throwable> {
        val value = event?.itemValue as? bool_
        if (value != null) return Ok(value.value)
        // The nullable cast turns a null fetched value into a null Boolean instead of throwing.
        return api.getValue(path).map { (it as bool_?)?.value }
    }
}
