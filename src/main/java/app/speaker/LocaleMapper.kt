package app.speaker

import app.api.ApiClient
import app.result2.Err
import app.result2.Ok
import app.result2.Result
import com.dravovex.streamunlimitedapi.model.ApiEvent
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.string_
import java.util.Locale

/**
 * Maps the string value of [event], or the API's value at [apiPath] when the event
 * carries none, to a Locale.
 */

suspend fun LocaleMapper(
    apiClient: ApiClient,
    apiPath: ApiPath,
    event: ApiEvent?
): Result<Locale, Throwable> {
    // A null event and a non-string item value both fall through to the API read below.
    val eventValue = event?.itemValue as? string_
    return if (eventValue != null) {
        // A language_country string is split into its language and country parts.
        Ok(toLocale(eventValue.value))
    } else {
        // Only API errors become Err; an Ok value that is not string_ throws instead.
        when (val result = apiClient.getValue(apiPath)) {
            is Ok -> Ok(toLocale((result.value as string_).value))
            is Err -> Err(result.error)
        }
    }
}

internal fun toLocale(value: String): Locale {
    val parts = value.split("_", limit = 2)
    return if (parts.size == 2) Locale(parts[0], parts[1]) else Locale(value)
}
