package app.brarivia

import com.dravovex.streamunlimitedapi.model.base.ApiPath
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

internal suspend fun BrariViaViewModel.setNetworkProfile() {
    // Reads only the current value; without a device manager the request is skipped.
    val apiClient = accountManager.deviceManagerFlow.map { it?.apiClient }.first()
    apiClient?.request(Unit::class.java, ApiPath.setNetworkProfile, null)
}
