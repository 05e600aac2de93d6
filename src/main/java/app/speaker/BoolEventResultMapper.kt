/*
 * Reads a boolean for a fixed path. A bool_ value carried by the event is used directly; otherwise
 * the path is queried.
 */
package app.speaker

import app.api.ApiClient
import app.result2.Err
import app.result2.Ok
import app.result2.Result
import com.dravovex.streamunlimitedapi.model.ApiEvent
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.bool_

class BoolEventResultMapper(private val api: ApiClient, private val path: ApiPath) {

    suspend operator fun invoke(event: ApiEvent?): Result<Result<Boolean?, Throwable>, Throwable> {
        // The outer Result is always Ok, and a failed query shows up as the inner Err. A queried
        // value that is not bool_ throws ClassCastException.
        return when (val value = event?.itemValue) {
            is bool_ -> Ok(Ok(value.value))
            else -> when (val query = api.getValue(path)) {
                is Ok -> Ok(Ok((query.value as bool_).value))
                is Err -> Ok(Err(query.error))
            }
        }
    }
}
