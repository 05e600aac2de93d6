/*
 * Reads the volume level used when default volume is reset, from an int32_ event item or else the
 * client, and wraps the outcome so its inner result can be handed to ResetVolumeLevelSetter.set.
 */
package app.speaker

import com.dravovex.streamunlimitedapi.model.ApiEvent
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.int32_
import app.api.ApiClient
import app.result2.Err
import app.result2.Ok
import app.result2.Result

class ResetVolumeLevelGetter(
    private val api: ApiClient
) {
    /** Event value first, else API; the outer result is always a success. */
    suspend fun get(input: ApiEvent?): Result<Result<Int, Throwable>, Throwable> {
        val cached = input?.itemValue as? int32_
        if (cached != null) {
            return Ok(Ok(cached.value))
        }
        // Any non-int32_ reply throws ClassCastException at the cast below.
        val result: Result<Int, Throwable> = when (val response = api.getValue(ApiPath.resetDefaultVolumeLevelGet)) {
            is Ok -> Ok((response.value as int32_).value)
            is Err -> response
        }
        return Ok(result)
    }
}
