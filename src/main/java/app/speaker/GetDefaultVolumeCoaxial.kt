/*
 * Reads the coaxial default volume from an int32_ event item, or else from the API.
 */
package app.speaker

import app.result2.Err
import app.result2.Ok
import com.dravovex.streamunlimitedapi.model.ApiEvent
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.int32_

/**
 * The outer Ok wraps the inner Ok or Err, so a failed fetch comes back as Ok(Err).
 */
internal suspend fun GetDefaultVolumeCoaxial(event: ApiEvent?, service: VolumeSettings) = Ok(

    event?.itemValue
        ?.let { it as? int32_ }
        ?.let { Ok(it.value) }
        ?: when (val it = service.api.getValue(ApiPath.defaultVolumeCoaxial)) {
            is Ok -> Ok((it.value as int32_).value)
            is Err -> it
        }
)
