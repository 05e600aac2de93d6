/*
 * Writes an automatic network profile for the chosen scan result to the device, then moves the
 * model to a success step or an error step.
 */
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
	// first() suspends until the firmware flow emits. If the firmware or its api is null, the
	// function returns and leaves the current step as it is.
	val apiClient = deviceState.firmwareFlow.map { it?.api }.first() ?: return
	val path = ApiPath.setNetworkProfile
	// The profile is automatic with both wired and wireless on DHCP. A null password is passed on
	// unchanged for open networks.
	val profile = ApiNetworkProfile(
		type = ApiNetworkProfileType.automatic,
		wired = ApiNetworkInterface(null, true, null, null, null, null, null, null, null, null, null, null),
		wireless = ApiNetworkInterface(null, true, null, null, null, null,
			ssid = network.ssid,
			key = password,
			encryption = network.encryption,
			bssid = network.bssid,
			frequency = network.frequency,
			signalLevel = network.signal
		),
		wirelessNetworks = null,
		softApSettings = null,
	)
	when (val request = apiClient.request(Unit::class.java, path, networkProfile(profile))) {
		is Err -> {
			// The error step carries the phone's current wifi SSID with quotes removed, an empty
			// network list and the error message. ChangeNetworkDialog reacts to this state by
			// calling onChangeNetworkFailed.
			setStep(
				WifiStepState(
					isLoading = false,
					ssid = wifiMonitor.wifiState.value.ssid?.unquote(),
					networks = emptyList(),
					selectedNetwork = network,
					error = request.error?.message
				)
			)
		}
		is Ok -> {
			setStep(WifiStepSuccess(selectedNetwork = network))
		}
		// A null request result leaves the step unchanged.
		null -> Unit
	}
}
