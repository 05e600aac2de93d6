/*
 * Reads the standby mode, preferring a standby-mode item carried by the event and otherwise
 * fetching the configured path through the API.
 */
package app.speaker

import app.api.ApiClient
import app.result2.Ok
import app.result2.Result
import app.result2.map
import com.dravovex.streamunlimitedapi.model.ApiEvent
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.kefStandbyMode
import com.dravovex.streamunlimitedapi.settings.model.ApiStandbyMode

internal class GetStandbyModeCall(
    private val api: ApiClient,
    private val path: ApiPath,
) {
    suspend operator fun invoke(event: ApiEvent?): Result<ApiStandbyMode, Throwable> {
        val value = event?.itemValue as? kefStandbyMode
        if (value != null) return Ok(value.value)
        // Unlike the boolean reader, this cast is non-nullable, so the fetched value must be a
        // standby-mode item.
        return api.getValue(path).map { (it as kefStandbyMode).value }
    }
}
