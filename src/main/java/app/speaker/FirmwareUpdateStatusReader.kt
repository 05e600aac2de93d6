/*
 * Resolves the firmware update status from an incoming event when it carries one, and otherwise
 * queries the device for it.
 */
package app.speaker

import app.result2.map
import app.api.ApiClient
import app.result2.Ok
import app.result2.Result
import com.dravovex.streamunlimitedapi.model.ApiEvent
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.firmwareUpdateStatus
import com.dravovex.streamunlimitedapi.model.firmware.FirmwareUpdateStatus

class FirmwareUpdateStatusReader(private val client: ApiClient, private val path: ApiPath) {
    /**
     * A null event, or one whose payload is not firmwareUpdateStatus, falls back to getValue on
     * the path, and the fetched payload is cast without a check.
     */
    suspend fun read(event: ApiEvent?): Result<FirmwareUpdateStatus, Throwable> =
        (event?.itemValue as? firmwareUpdateStatus)?.let { Ok(it.value) }
            ?: client.getValue(path)
                .map { (it as firmwareUpdateStatus).value }
}
