package app.speaker

import app.result2.get as unwrap
import app.api.ApiClient
import app.result2.Result
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.bool_

/**
 * Unlike [PutBooleanValue], this method takes the new state from the value carried by a result
 * received from some source.
 */
suspend fun ApiClient.PutBooleanFromResult(path: ApiPath, result: Result<*, *>): Result<*, Throwable> {
    // Throws ClassCastException if the carried value is not Boolean, so nothing is sent.
    val value = result.unwrap() as Boolean

    return setValue(path, bool_(value))
}
