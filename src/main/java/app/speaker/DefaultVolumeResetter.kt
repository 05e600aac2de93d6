/*
 * Sends a reset of the default volume level to the resetDefaultVolumeLevelSet action, with no
 * physical source given, through the owner's api request.
 */
package app.speaker

import app.result2.get as unwrap
import app.result2.Result
import com.dravovex.streamunlimitedapi.model.ApiActionReply
import com.dravovex.streamunlimitedapi.model.base.ApiDefaultVolumeSettings
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.kefDefaultVolumeSettings

class DefaultVolumeResetter(private val owner: VolumeSettings) {
    /**
     * The value must unwrap to non-null, or !! throws NullPointerException before any request is
     * sent.
     */
    suspend fun reset(value: Result<Int, Throwable>) =
        owner.api.request(
            ApiActionReply::class.java, ApiPath.resetDefaultVolumeLevelSet, kefDefaultVolumeSettings(
                ApiDefaultVolumeSettings(null, value.unwrap()!!))
        )
}
