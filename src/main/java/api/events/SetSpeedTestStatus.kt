package api.events

import app.api.ApiClient
import app.result2.Result
import com.dravovex.streamunlimitedapi.model.base.ApiKefSpeedTestStatus
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.kefSpeedTestStatus

class SetSpeedTestStatus(
    private val api: ApiClient,
    private val path: ApiPath,
) : suspend (input: ApiKefSpeedTestStatus) -> Result<*, app.api.ApiClient.Response> {
    override suspend fun invoke(input: ApiKefSpeedTestStatus): Result<*, app.api.ApiClient.Response> {
        // The status is wrapped in its API value type before being written to path.
        return api.setValue(path, kefSpeedTestStatus(input))
    }
}
