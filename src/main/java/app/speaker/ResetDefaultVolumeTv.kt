/*
 * Sends the same reset-default-volume request as the coaxial variant, but for the tv source and
 * the given volume.
 */
package app.speaker

import app.result2.Result
import app.result2.get as unwrap
import com.dravovex.streamunlimitedapi.model.ApiActionReply
import com.dravovex.streamunlimitedapi.model.base.ApiDefaultVolumeSettings
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.kefDefaultVolumeSettings
import com.dravovex.streamunlimitedapi.model.settings.ApiPhysicalSource

/**
 * A null from unwrapping the volume throws at the !! before the request goes out.
 */
internal suspend fun ResetDefaultVolumeTv(volume: Result<Int, Throwable>, service: VolumeSettings) = service.api.request(
    clazz = ApiActionReply::class.java,
    path = ApiPath.resetDefaultVolumeLevelSet,
    value = kefDefaultVolumeSettings(ApiDefaultVolumeSettings(ApiPhysicalSource.tv, volume.unwrap()!!)))
