package app.speaker

import app.result2.get as unwrap
import app.api.ApiClient
import app.result2.Result
import com.dravovex.streamunlimitedapi.model.base.ApiPath

/**
 * Sets the state on the speaker to the boolean value carried by [result].
 */
suspend fun ApiClient.PutBooleanResult(path: ApiPath, result: Result<*, *>) =
    PutBooleanValue(path, result.unwrap() as Boolean)
