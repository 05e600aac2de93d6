/*
 * Gets the alerts list for a path, taking it from the event's item value when the event already
 * carries one and otherwise reading it through the API, with API errors passed through unchanged.
 */
package app.speaker

import app.api.ApiClient
import app.result2.Err
import app.result2.Ok
import app.result2.Result
import com.dravovex.streamunlimitedapi.alerts.ApiAlertsList
import com.dravovex.streamunlimitedapi.model.ApiEvent
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.alertsList

class FetchAlertsList(private val api: ApiClient, private val path: ApiPath) {
    suspend operator fun invoke(event: ApiEvent?): Result<ApiAlertsList, Throwable>  {
        // A null event or a non-alertsList item value falls through to the API read.
        return (event?.itemValue as? alertsList)?.let { Ok(it.value) }
            ?: when (val result = api.getValue(path)) {
                is Ok -> Ok((result.value as alertsList).value)
                is Err -> result
            }
    }
}
