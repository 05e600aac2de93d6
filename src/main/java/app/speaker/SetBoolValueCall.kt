/*
 * Writes a boolean setting to the configured path. A null argument is passed on as a null value,
 * not wrapped in bool_.
 */
package app.speaker

import app.api.ApiClient
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.bool_

internal class SetBoolValueCall(
    private val api: ApiClient,
    private val path: ApiPath,
) {
    suspend operator fun invoke(value: Boolean?) =
        api.setValue(
            path = path,
            value = value?.let { bool_(it) }
        )
}
