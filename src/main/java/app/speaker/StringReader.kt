/*
 * Reads a string at one fixed path, preferring a string_ carried by the event and otherwise
 * fetching it through the client.
 */
package app.speaker

import app.api.ApiClient
import app.result2.Err
import app.result2.Ok
import app.result2.Result
import com.dravovex.streamunlimitedapi.model.ApiEvent
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.string_

class StringReader(
    private val client: ApiClient,
    private val path: ApiPath
) {
    /** Get a string from event or fall back to a network request */
    suspend fun read(event: ApiEvent?): Result<String?, Throwable> {
        val maybeValue = event?.itemValue as? string_
        if (maybeValue != null) {
            return Ok(maybeValue.value)
        }

        // The fetched value must be a non-null string_; otherwise the cast throws instead of
        // producing an Err.
        return when (val result = client.getValue(path)) {
            is Ok -> Ok((result.value as string_).value)
            is Err -> result
        }
    }
}
