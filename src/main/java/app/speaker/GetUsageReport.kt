/*
 * Reads the Google Cast usage-report flag from an event or, failing that, through the client, and
 * turns a failed fetch into Ok(null) after logging it.
 */
package app.speaker

import app.result2.Err
import app.result2.Ok
import app.result2.andThen
import timber.log.Timber
import app.result2.Result
import com.dravovex.streamunlimitedapi.model.ApiEvent
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.bool_

/**
 * Never returns Err, so callers see a failed fetch only as a null value and a log line.
 */
suspend fun SpeakerSettings.GetUsageReport(event: ApiEvent?): Result<Boolean?, Throwable> = when (event) {
    is ApiEvent -> when (val itemValue = event.itemValue) {
        is bool_ -> Ok(itemValue.value)
        else -> null
    }

    else -> null
} ?: client
    .getValue(ApiPath.googleCastUsageReportPath)
    .andThen { itemValue -> Ok((itemValue as bool_).value) }
    .let { if (it is Err) Ok(null.also { Timber.e("Could not get google cast usage report") }) else it }
