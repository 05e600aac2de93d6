/*
 * Reads a boolean for a fixed path. A bool_ value carried by the event is used without a query;
 * otherwise the path is read.
 */
package app.speaker

import app.api.ApiClient
import app.result2.Err
import app.result2.Ok
import app.result2.Result
import com.dravovex.streamunlimitedapi.model.ApiEvent
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.bool_

class BoolEventValueSource(private val api: ApiClient, private val path: ApiPath) {

    suspend operator fun invoke(event: ApiEvent?): Result<Boolean?, Throwable> {
        // A null event, or any other value type, falls through to the query. A query error returns
        // as Err, and a non-bool_ result throws ClassCastException.
        return when (val value = event?.itemValue) {
            is bool_ -> Ok(value.value)
            else -> when (val query = api.getValue(path)) {
                is Ok -> Ok((query.value as bool_).value)
                is Err -> Err(query.error)
            }
        }
    }
}
