package app.wifi

import app.discovery.unquote
import app.result2.Err
import app.result2.Ok
import com.dravovex.streamunlimitedapi.model.base.ApiNetworkInterface
import com.dravovex.streamunlimitedapi.model.base.ApiNetworkProfile
import com.dravovex.streamunlimitedapi.model.base.ApiNetworkProfileType
import com.dravovex.streamunlimitedapi.model.base.ApiNetworkScanResult
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.networkProfile
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

suspend fun WifiViewModel.setNetworkProfile(network: ApiNetworkScanResult, password: String?) {
	// With no connected client, this returns without posting any step, so the UI stays in its
	// current state.
	val apiClient = scanner.clientState.map { it?.apiClient }.first() ?: return
	val path = ApiPath.setNetworkProfile
	// The profile is automatic with both wired and wireless active. A null password is passed on
	// unchanged for open networks.
	val profile = ApiNetworkProfile(
		networkType = ApiNetworkProfileType.automatic,
		wired = ApiNetworkInterface(isActive = true),
		wireless = ApiNetworkInterface(isActive = true,
			ssid = network.ssid,
			password = password,
			encryption = network.encryption,
			bssid = network.bssid,
			frequency = network.frequency,
			signal = network.signal
		),
	)
	// On Err, the selected network is kept and the list is cleared so the error can be shown. A
	// null result leaves the step unchanged.
	when (val request = apiClient.request(Unit::class.java, path, networkProfile(profile))) {
		is Err -> {
			updateStep(
				WifiStepState(
					isLoading = false,
					ssid = speakerConnection.wifiState.value.ssid?.unquote(),
					networks = emptyList(),
					selectedNetwork = network,
					error = request.value.message
				)
			)
		}
		is Ok -> {
			updateStep(WifiStepSuccess(selectedNetwork = network))
		}
		null -> Unit
	}
}
