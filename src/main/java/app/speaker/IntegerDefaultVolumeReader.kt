package app.speaker

import app.result2.Err
import app.result2.Ok
import app.result2.Result
import com.dravovex.streamunlimitedapi.model.ApiEvent
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.int32_

class IntegerDefaultVolumeReader(
    private val repository: VolumeSettings
) {
    /** Get an integer from event or network request */
    suspend fun read(event: ApiEvent?): Ok<Result<Int, Throwable>> {
        // The fallback always reads the analogue default volume path. A null or non-int32 network
        // value throws.
        val result: Result<Int, Throwable> = when (val maybeValue = event?.itemValue) {
            // try to grab value from event
            is int32_ -> Ok(maybeValue.value)
            else -> {
                // value not in event? request it
                when (val innerResult = repository.api.getValue(ApiPath.defaultVolumeAnalogue)) {
                    is Ok -> Ok((innerResult.value as int32_).value)
                    is Err -> innerResult
                }
            }
        }
        // The outer Ok is always returned, so callers unwrap twice. A request failure shows up
        // only as the inner Err.
        return Ok(result)
    }
}
