package app.speaker

import app.result2.map
import app.result2.Ok
import app.result2.Result
import com.dravovex.streamunlimitedapi.model.ApiEvent
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.int32_

/**
 * A null event, or one not carrying an int32_, falls back to fetching the optical default volume.
 */
class OpticalVolumeReader(private val owner: VolumeSettings) {
    // The volume result, from the event or fetched, is wrapped once more in Ok.
    suspend fun read(event: ApiEvent?): Result<Result<Int, Throwable>, Throwable> = Ok(
        (event?.itemValue as? int32_)?.let { Ok(it.value) }
            ?: owner.api.getValue(ApiPath.defaultVolumeOptical)
                .map { (it as int32_).value }
    )
}
