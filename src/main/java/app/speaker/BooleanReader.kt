/*
 * Reads a non-null boolean at one fixed path, preferring a bool_ carried by the event and
 * otherwise fetching it through the client.
 */
package app.speaker

import app.api.ApiClient
import app.result2.Err
import app.result2.Ok
import app.result2.Result
import com.dravovex.streamunlimitedapi.model.ApiEvent
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.bool_

class BooleanReader(
    private val client: ApiClient,
    private val path: ApiPath
) {
    /** Get a boolean from event or network request */
    suspend fun read(event: ApiEvent?): Result<Boolean, Throwable> {
        val maybeValue = event?.itemValue as? bool_
        if (maybeValue != null) {
            return Ok(maybeValue.value)
        }

        // The fetched value must be a bool_; anything else, including null, makes the cast throw
        // instead of producing an Err.
        return when (val result = client.getValue(path)) {
            is Ok -> Ok((result.value as bool_).value)
            is Err -> result
        }
    }
}
