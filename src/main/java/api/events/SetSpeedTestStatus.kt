/*
 * Writes an ApiKefSpeedTestStatus to one ApiPath, wrapped as the kefSpeedTestStatus item that
 * GetSpeedTestStatus expects to read. It returns the ApiClient's Result, with any error as a
 * Throwable.
 */
package api.events

import app.api.ApiClient
import app.result2.Result
import com.dravovex.streamunlimitedapi.model.base.ApiKefSpeedTestStatus
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.kefSpeedTestStatus

class SetSpeedTestStatus(
    private val api: ApiClient,
    private val path: ApiPath,
) : suspend (ApiKefSpeedTestStatus) -> Result<*, Throwable> {
    override suspend fun invoke(input: ApiKefSpeedTestStatus): Result<*, Throwable> {
        return api.setValue(path, kefSpeedTestStatus(input))
    }
}
