/*
 * Reads a 16-bit value, taking it from the event when the event carries one and otherwise fetching
 * it by path.
 */
package app.speaker

import app.api.ApiClient
import app.result2.Ok
import app.result2.andThen
import com.dravovex.streamunlimitedapi.model.ApiEvent
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.int16_

/**
 * A null event, or an event item of another type, falls back to the fetch.
 */
suspend fun ApiClient.GetShortValue(path: ApiPath, event: ApiEvent?) =
    (event?.itemValue as? int16_)?.let { Ok(it.value) }
        ?: getValue(path)
            .andThen { itemValue -> Ok((itemValue as int16_).value) }
