/*
 * Writes a wake-up source value to its path as a kefWakeUpSource payload.
 */
package app.speaker

import app.result2.Result
import app.api.ApiClient
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.ApiWakeUpSource
import com.dravovex.streamunlimitedapi.model.base.kefWakeUpSource

class WakeUpSourceWriter(private val client: ApiClient, private val path: ApiPath) {
    /**
     * Returns the client's Result unchanged, with its success type left as *.
     */
    suspend fun write(wakeUpSource: ApiWakeUpSource): Result<*, Throwable> =
        client.setValue(path, kefWakeUpSource(wakeUpSource))
}
