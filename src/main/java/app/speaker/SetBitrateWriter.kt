/*
 * Writes a stream bitrate choice to one fixed path, wrapping the enum value in its API wrapper
 * type and returning the client's result without inspecting it.
 */
package app.speaker

import app.result2.Result
import app.api.ApiClient
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.airableStreamBitrate
import com.dravovex.streamunlimitedapi.model.settings.KefStreamBitrate

class SetBitrateWriter(
    private val client: ApiClient,
    private val path: ApiPath
) {
    suspend fun write(value: KefStreamBitrate): Result<*, Throwable> {
        val data = airableStreamBitrate(value)
        return client.setValue(path, data)
    }
}
