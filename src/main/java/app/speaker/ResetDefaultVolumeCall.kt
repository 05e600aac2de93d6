/*
 * Resets the default volume level for the optical physical source by sending an action request,
 * with the given volume, to resetDefaultVolumeLevelSet.
 */
package app.speaker

import app.result2.Result
import app.result2.get as getOrNull
import com.dravovex.streamunlimitedapi.model.ApiActionReply
import com.dravovex.streamunlimitedapi.model.base.ApiDefaultVolumeSettings
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.kefDefaultVolumeSettings
import com.dravovex.streamunlimitedapi.model.settings.ApiPhysicalSource

internal class ResetDefaultVolumeCall(
    private val gateway: VolumeSettings,
) {
    /**
     * The result must hold a value, such as the inner result from GetIntValueCall. If get yields
     * null, the !! throws before any request is sent.
     */
    suspend operator fun invoke(result: Result<Int, Throwable>) =
        gateway.api.request(ApiActionReply::class.java,
            ApiPath.resetDefaultVolumeLevelSet,
            kefDefaultVolumeSettings(
                ApiDefaultVolumeSettings(
                    kefPhysicalSource = ApiPhysicalSource.optical,
                    defaultVolume = result.getOrNull()!!
                )
            )
        )
}
