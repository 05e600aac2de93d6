/*
 * Reads the wake-up source for one path, taking it from an event payload first.
 */
package app.speaker

import app.result2.map
import app.api.ApiClient
import app.result2.Ok
import app.result2.Result
import com.dravovex.streamunlimitedapi.model.ApiEvent
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.ApiWakeUpSource
import com.dravovex.streamunlimitedapi.model.base.kefWakeUpSource

class WakeUpSourceReader(private val client: ApiClient, private val path: ApiPath) {
    /**
     * Only a kefWakeUpSource payload is used from the event; anything else, or no event, triggers
     * a getValue fetch whose result is cast without a check.
     */
    suspend fun read(event: ApiEvent?): Result<ApiWakeUpSource, Throwable> =
        (event?.itemValue as? kefWakeUpSource)?.let { Ok(it.value) }
            ?: client.getValue(path)
            .map { (it as kefWakeUpSource).value }
}
