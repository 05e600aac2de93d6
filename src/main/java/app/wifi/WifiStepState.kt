package app.wifi

import com.dravovex.streamunlimitedapi.model.base.ApiNetworkScanResult

/**
 * The error is null unless a scan failed. The networks list is empty while loading.
 */
data class WifiStepState(
    val isLoading: Boolean,
    val ssid: String?,
    val selectedNetwork: ApiNetworkScanResult?,
    val networks: List<ApiNetworkScanResult>,
    val error: String?,
) : ItemMessage() {
    /** The networks the speaker found, offered for selection. */
    val availableNetworks get() = networks

    /** The phone's own network, the selection when the user has picked none. */
    val currentNetwork get() = ssid

    override fun toString(): String =
        "WiFiStep(isLoading=$isLoading, current=$ssid, selected=$selectedNetwork, networks=$networks, error=$error)"
}
