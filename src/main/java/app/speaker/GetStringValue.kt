/*
 * Reads a string value from the event if the event carries one, and otherwise fetches it by path.
 */
package app.speaker

import app.api.ApiClient
import app.result2.Ok
import com.dravovex.streamunlimitedapi.model.ApiEvent
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.string_

/**
 * Other item types or a null event fall back to the fetch.
 */
suspend fun ApiClient.GetStringValue(path: ApiPath, event: ApiEvent?) =
    (event?.itemValue as? string_)?.let { Ok(it.value) }
        ?: getValue(path)
            .flatMap { itemValue -> Ok((itemValue as string_).value) }
