/*
 * Wraps an ApiNetworkInfo as a networkInfo value and writes it to the fixed path, returning
 * whatever setValue returns.
 */
package app.speaker

import app.api.ApiClient
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.networkInfo
import com.dravovex.streamunlimitedapi.model.network.ApiNetworkInfo

class NetworkInfoSender(private val api: ApiClient, private val path: ApiPath) {
    suspend operator fun invoke(value: ApiNetworkInfo) = api.setValue(path, networkInfo(value))
}
