/*
 * Reads firmware upgrade info as a nested result. It takes the value from the event when the event
 * carries that item type, and otherwise fetches the configured path.
 */
package app.speaker

import app.api.ApiClient
import app.result2.Err
import app.result2.Ok
import app.result2.Result
import app.result2.map
import com.dravovex.streamunlimitedapi.model.ApiEvent
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.kefFirmwareUpgradeInfo
import com.dravovex.streamunlimitedapi.model.firmware.ApiKefFwUpgradeInfo

internal class GetFirmwareUpgradeInfoCall(
    private val api: ApiClient,
    private val path: ApiPath,
) {
    /**
     * The outer result is Ok on every path shown here, so only the inner result can report a
     * failure.
     */
    suspend operator fun invoke(
        event: ApiEvent?,
    ): Result<Result<ApiKefFwUpgradeInfo, Throwable>, Throwable> {
        // No event, or an event holding any other item type, falls through to the fetch.
        val value = event?.itemValue as? kefFirmwareUpgradeInfo
        if (value != null) return Ok(Ok(value.value))
        // A failed fetch is passed on as an inner error inside a successful result
        return when (val result = api.getValue(path).map { Ok((it as kefFirmwareUpgradeInfo).value) }) {
            is Ok -> result
            is Err -> Ok(Err(result.error))
        }
    }
}
