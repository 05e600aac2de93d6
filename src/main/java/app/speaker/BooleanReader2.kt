package app.speaker

import app.api.ApiClient
import app.result2.Err
import app.result2.Ok
import app.result2.Result
import com.dravovex.streamunlimitedapi.model.ApiEvent
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.bool_

/**
 * Reads Boolean value from event or API.
 * If event has bool_ value, returns it directly as Ok.
 * Otherwise calls apiClient.getValue on same path; on Ok extracts bool_.value;
 * returns Err if fails.
 */

suspend fun BooleanReader2(
    apiClient: ApiClient,
    apiPath: ApiPath,
    event: ApiEvent?
): Result<Boolean, Throwable> {
    val eventValue = event?.itemValue
    // The type check comes first so a non-bool_ event value reads from the API instead of failing
    // a cast.
    if (eventValue is bool_) {
        return Ok(eventValue.value)
    }
    return when (val result = apiClient.getValue(apiPath)) {
        is Ok -> {
            // This cast throws if the API returns anything other than bool_.
            val boolVal = result.value as bool_
            Ok(boolVal.value)
        }
        is Err -> Err(result.error)
    }
}
