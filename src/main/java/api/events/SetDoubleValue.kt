package api.events

import app.api.ApiClient
import app.result2.Result
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.double_

class SetDoubleValue(
    private val api: ApiClient,
    private val path: ApiPath,
) : suspend (Number) -> Result<*, Throwable> {
    override suspend fun invoke(input: Number): Result<*, Throwable> {
        // Any Number is widened to Double, so an Int 3 is written as 3.0.
        return api.setValue(path, double_(input.toDouble()))
    }
}
