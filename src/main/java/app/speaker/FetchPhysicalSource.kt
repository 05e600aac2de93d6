/*
 * Resolves the physical source for a path from the event when it holds a kefPhysicalSource,
 * otherwise from an API read whose error is returned unchanged.
 */
package app.speaker

import app.api.ApiClient
import app.result2.Err
import app.result2.Ok
import app.result2.Result
import com.dravovex.streamunlimitedapi.model.ApiEvent
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.kefPhysicalSource
import com.dravovex.streamunlimitedapi.model.settings.ApiPhysicalSource

class FetchPhysicalSource(private val api: ApiClient, private val path: ApiPath) {
    suspend operator fun invoke(event: ApiEvent?): Result<ApiPhysicalSource, Throwable> {
        // Events carrying another value type are ignored and trigger the API read.
        return (event?.itemValue as? kefPhysicalSource)?.let { Ok(it.value) }
            ?: when (val result = api.getValue(path)) {
                is Ok -> Ok((result.value as kefPhysicalSource).value)
                is Err -> result
            }

    }
}
