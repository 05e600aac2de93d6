package app.speaker

import app.result2.Result
import app.result2.get as unwrap
import com.dravovex.streamunlimitedapi.model.ApiActionReply
import com.dravovex.streamunlimitedapi.model.base.ApiDefaultVolumeSettings
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.kefDefaultVolumeSettings
import com.dravovex.streamunlimitedapi.model.settings.ApiPhysicalSource

/**
 * Writes the default volume of the analogue input; the speaker keeps one default level per input
 * and takes each through the same reset action.
 */
class ResetDefaultVolumeContinuation(private val owner: VolumeSettings) {
    suspend operator fun invoke(volume: Result<Int, Throwable>) = owner.api.request(
        ApiActionReply::class.java,
        ApiPath.resetDefaultVolumeLevelSet,
        kefDefaultVolumeSettings(ApiDefaultVolumeSettings(ApiPhysicalSource.analog, volume.unwrap()!!))
    )
}
