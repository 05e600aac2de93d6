/*
 * Resets the default volume level for the usb physical source through the owner's api, as a
 * resetDefaultVolumeLevelSet action request.
 */
package app.speaker

import app.result2.get as unwrap
import app.result2.Result
import com.dravovex.streamunlimitedapi.model.ApiActionReply
import com.dravovex.streamunlimitedapi.model.base.ApiDefaultVolumeSettings
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.kefDefaultVolumeSettings
import com.dravovex.streamunlimitedapi.model.settings.ApiPhysicalSource

class UsbVolumeResetter(private val owner: VolumeSettings) {
    /**
     * Same request shape as the source-less reset but with ApiPhysicalSource.usb set; a value that
     * unwraps to null makes !! throw before sending.
     */
    suspend fun reset(value: Result<Int, Throwable>) =
        owner.api.request(
            ApiActionReply::class.java, ApiPath.resetDefaultVolumeLevelSet, kefDefaultVolumeSettings(
                ApiDefaultVolumeSettings(ApiPhysicalSource.usb, value.unwrap()!!)
            )
        )
}
