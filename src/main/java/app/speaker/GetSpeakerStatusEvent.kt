/*
 * Reads the speaker status, taking it from the event when the event carries one and otherwise
 * fetching it by path.
 */
package app.speaker

import app.api.ApiClient
import app.result2.Ok
import app.result2.andThen
import com.dravovex.streamunlimitedapi.model.ApiEvent
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.kefSpeakerStatus

/**
 * A null event, or any other item type, falls back to the fetch.
 */
suspend fun ApiClient.GetSpeakerStatusEvent(path: ApiPath, event: ApiEvent?) =
    (event?.itemValue as? kefSpeakerStatus)?.let { Ok(it.value) }
        ?: getValue(path)
            .andThen { itemValue -> Ok((itemValue as kefSpeakerStatus).value) }
