/*
 * Stores an ApiNetworkStability at a fixed ApiPath by wrapping it in networkStability, the same
 * wrapper GetNetworkStability unpacks. It returns whatever Result the ApiClient write gives.
 */
package api.events

import app.api.ApiClient
import app.result2.Result
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.networkStability
import com.dravovex.streamunlimitedapi.model.network.ApiNetworkStability

class SetNetworkStability(
    private val api: ApiClient,
    private val path: ApiPath,
) : suspend (ApiNetworkStability) -> Result<*, Throwable> {
    override suspend fun invoke(input: ApiNetworkStability): Result<*, Throwable> {
        return api.setValue(path, networkStability(input))
    }
}
