/*
 * Sends a default volume level for the bluetooth physical source as a request to the reset path,
 * expecting an ApiActionReply in return.
 */
package app.speaker

import app.result2.Result
import com.dravovex.streamunlimitedapi.model.ApiActionReply
import com.dravovex.streamunlimitedapi.model.base.ApiDefaultVolumeSettings
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.kefDefaultVolumeSettings
import com.dravovex.streamunlimitedapi.model.settings.ApiPhysicalSource

class ResetDefaultVolumeWriter(
    private val repository: VolumeSettings
) {
    /** Send the given default volume level for the bluetooth source */
    suspend fun reset(value: Result<Int, Throwable>): Result<*, Throwable> {
        // If valueOrNull is null, the !! throws before any request is sent.
        val data = kefDefaultVolumeSettings(
            ApiDefaultVolumeSettings(
                ApiPhysicalSource.bluetooth,
                value.valueOrNull!!
            ))
        // The request's result is returned as is, with its success type left unspecified to
        // callers.
        return repository.api.request(
            ApiActionReply::class.java, ApiPath.resetDefaultVolumeLevelSet, data)
    }
}
