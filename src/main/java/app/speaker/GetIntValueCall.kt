/*
 * Reads the default TV volume as a nested result: the event's int32_ value if there is one,
 * otherwise a fetch through the gateway's API.
 */
package app.speaker

import app.result2.Ok
import app.result2.Result
import app.result2.map
import com.dravovex.streamunlimitedapi.model.ApiEvent
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.int32_

internal class GetIntValueCall(private val gateway: VolumeSettings) {
    suspend operator fun invoke(event: ApiEvent?): Result<Result<Int, Throwable>, Throwable> {
        val value = event?.itemValue as? int32_
        if (value != null) return Ok(Ok(value.value))
        // The path is fixed to defaultVolumeTV, and the outer result stays Ok while fetch errors
        // go into the inner one.
        return Ok(gateway.api.getValue(ApiPath.defaultVolumeTV).map {
            (it as int32_).value
        })
    }
}
