/*
 * Writes a standby mode to the configured path, wrapped in the same standby-mode item type that
 * GetStandbyModeCall unwraps when reading.
 */
package app.speaker

import app.api.ApiClient
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.kefStandbyMode
import com.dravovex.streamunlimitedapi.settings.model.ApiStandbyMode

internal class SetStandbyModeCall(
    private val api: ApiClient,
    private val path: ApiPath,
) {
    suspend operator fun invoke(standbyMode: ApiStandbyMode) =
        api.setValue(
            path = path,
            value = kefStandbyMode(standbyMode)
        )
}
