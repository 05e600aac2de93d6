/*
 * Writes a power target to a fixed API path by wrapping the ApiSuPowerTarget in powerTarget and
 * returning the client's setValue result.
 */
package app.speaker

import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.ApiSuPowerTarget
import com.dravovex.streamunlimitedapi.model.base.powerTarget
import app.api.ApiClient

class PowerTargetSetter(
    private val api: ApiClient,
    private val path: ApiPath
) {
    suspend fun set(input: ApiSuPowerTarget) =
        api.setValue(path, powerTarget(input))
}
