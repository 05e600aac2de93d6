/*
 * Writes firmware upgrade info to the configured path. It accepts the same inner result type that
 * GetFirmwareUpgradeInfoCall produces.
 */
package app.speaker

import app.api.ApiClient
import app.result2.Result
import app.result2.get as getOrNull
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.kefFirmwareUpgradeInfo
import com.dravovex.streamunlimitedapi.model.firmware.ApiKefFwUpgradeInfo

internal class SetFirmwareUpgradeInfoCall(
    private val api: ApiClient,
    private val path: ApiPath,
) {
    /**
     * The result must carry a value. If get yields null, the !! throws and nothing is written.
     */
    suspend operator fun invoke(info: Result<ApiKefFwUpgradeInfo, Throwable>) =
        api.setValue(
            path = path,
            value = kefFirmwareUpgradeInfo(info.getOrNull()!!)
        )
}
