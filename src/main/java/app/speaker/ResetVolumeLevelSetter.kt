/*
 * Sends a reset-default-volume action that carries the given level as the Wi-Fi source's default
 * volume and expects an ApiActionReply back.
 */
package app.speaker

import com.dravovex.streamunlimitedapi.model.ApiActionReply
import com.dravovex.streamunlimitedapi.model.base.ApiDefaultVolumeSettings
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.kefDefaultVolumeSettings
import com.dravovex.streamunlimitedapi.model.settings.ApiPhysicalSource
import app.api.ApiClient
import app.result2.get as getOrNull
import app.result2.Result

class ResetVolumeLevelSetter(
    private val api: ApiClient
) {
    suspend fun set(input: Result<Int, Throwable>): Result<*, Throwable> {
        // The input must hold a value; if get returns null, the non-null assertion throws
        // NullPointerException before any request is sent.
        val v = input.getOrNull()!!
        // The level goes into default volume settings fixed to the wifi physical source, so other
        // sources are never set here.
        return api.request(
            ApiActionReply::class.java,
            ApiPath.resetDefaultVolumeLevelSet,
            kefDefaultVolumeSettings(
                ApiDefaultVolumeSettings(ApiPhysicalSource.wifi, v)
            )
        )
    }
}
