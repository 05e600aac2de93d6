/*
 * Asks the speaker to start a network scan through the API client; if the call returns Err, the
 * shown step becomes a non-loading state with no networks and a fixed error message.
 */
package app.wifi

import app.api.ApiClient
import app.result2.Err
import com.dravovex.streamunlimitedapi.model.base.ApiPath

internal class ScanNetworksCoroutine2(
    @JvmField val apiClient: ApiClient,
    @JvmField val viewModel: WifiViewModel,
    @JvmField val currentSsid: String?,
) {

    suspend fun scan() {
        val scanNetwork = ApiPath.scanNetwork
        val firstCallResult = apiClient.sendActionRequest(scanNetwork)
        if (firstCallResult is Err) {
            val error = firstCallResult.error
            viewModel.setStep(WifiStepState(false, currentSsid, viewModel.selectedNetwork, listOf(), "Failed to scan for wifi networks"))
        }
    }
}
