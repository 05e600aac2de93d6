package app.speaker

import app.result2.Ok
import app.result2.Result
import com.dravovex.streamunlimitedapi.model.ApiEvent
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.bool_

/**
 * An event carrying bool_ skips the fetch; a fetch error is logged and returned as Ok(null).
 */
suspend fun AirableContext.GetUsageReport(event: ApiEvent?): Result<Boolean?, Throwable> = when (event) {
    is ApiEvent -> when (val itemValue = event.itemValue) {
        is bool_ -> Ok(itemValue.value)
        else -> null
    }

    else -> null
} ?: client
    .getValue(ApiPath.googleCastUsageReportPath)
    .flatMap { itemValue -> Ok((itemValue as bool_).value) }
    .coatchError { Ok(null.also { logger.error("Could not get google cast usage report") }) }
