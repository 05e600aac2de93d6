package api.events

import app.api.ApiClient
import app.result2.Result
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.double

class SetDoubleValueOnce(
    private val api: ApiClient,
    private val path: ApiPath,
) : suspend (input: Number) -> Result<*, app.api.ApiClient.Response> {
    override suspend fun invoke(input: Number): Result<*, app.api.ApiClient.Response> {
        // Any Number is widened to Double, so an Int 3 is written as 3.0.
        return api.setValue(path, double(input.toDouble()))
    }
}
