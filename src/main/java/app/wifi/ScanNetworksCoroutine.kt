/*
 * Polls the device's scan-result rows every 3 seconds while the producer scope is active. It keeps
 * only rows with a non-blank SSID, BSSID, channel, frequency and encryption, and sends each
 * filtered list to the channel. On failure it sets an error step on the model and sends the
 * result's get() value, or an empty list when that is null.
 */
package app.wifi

import app.api.ApiClient
import app.result2.get
import app.result2.map
import app.result2.onFailure
import com.dravovex.streamunlimitedapi.model.base.ApiNetworkScanResult
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.networkScanResult
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

suspend fun WifiViewModel.scanNetworks(
	scope: ProducerScope<List<ApiNetworkScanResult>>,
	apiClient: ApiClient,
	ssid: String?
) {
	while (scope.isActive) {
		val networks = apiClient.getRows(ApiPath.scanNetworkResult)
			.map { reply ->
				reply.rows.filter { it.value != null }
					.mapNotNull { row ->
						// Only fully described networks are offered
						(row.value as? networkScanResult)?.takeIf {
							val network = it.value
							!network.ssid.isNullOrBlank() &&
								network.bssid != null &&
								network.channel != null &&
								network.frequency != null &&
								network.encryption != null
						}?.value
					}
			}
		networks.onFailure {
			setStep(
				WifiStepState(
					isLoading = false,
					ssid = ssid,
					selectedNetwork = selectedNetwork,
					networks = emptyList(),
					error = "Failed to get available wifi networks"
				)
			)
		}
		// trySend does not suspend. If the channel is full or closed, this list is dropped.
		scope.trySend(networks.get().orEmpty())
		delay(3000)
	}
}
