/*
 * Flow body that starts a Wi-Fi scan on the speaker by requesting the scan-activate path in the
 * client's own context; it emits no network list to its collector.
 */
package app.discovery

import app.api.ApiClient
import app.result2.onFailure
import wifisetup.AvailableWifiNetwork
import wifisetup.OnboardingStates
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

internal class ScanActivateCollector(
    val speakerApi: ApiClient,
    val connector: SpeakerConnector2
) : suspend (FlowCollector<List<AvailableWifiNetwork>>) -> Unit {

    override suspend operator fun invoke(collector: FlowCollector<List<AvailableWifiNetwork>>) {
        speakerApi.also { api ->
            val path = ApiPath.scanWifiNetworksActivate
            // On failure the connector drops its speaker client and publishes ERROR, so later
            // steps see no client; a successful reply is ignored.
            withContext(api.context, ScanActivateLambda(api, path)).onFailure {
                connector.speakerClient = null
                connector.stateFlow.emit(OnboardingStates.ERROR)
            }
        }
    }
}
