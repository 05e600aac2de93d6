package app.brarivia

import com.dravovex.streamunlimitedapi.model.base.ApiPath
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

internal suspend fun BrariViaViewModel.setNetworkProfile() {
    // Reads only the current value; without a connected speaker the request is skipped.
    val apiClient = speakerDiscovery.connectivity.firmwareFlow.map { it?.api }.first()
    apiClient?.request(Unit::class.java, ApiPath.setNetworkProfile, null)
}
