/*
 * Writes a firmware update status to the configured path by wrapping it in the
 * firmwareUpdateStatus item type.
 */
package app.speaker

import app.api.ApiClient
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.firmwareUpdateStatus
import com.dravovex.streamunlimitedapi.model.firmware.FirmwareUpdateStatus

internal class SetFirmwareUpdateStatusCall(
    private val api: ApiClient,
    private val path: ApiPath,
) {
    /**
     * Returns whatever setValue returns.
     */
    suspend operator fun invoke(value: FirmwareUpdateStatus) =
        api.setValue(
            path = path,
            value = firmwareUpdateStatus(value)
        )
}
