package app.wifi

import com.dravovex.streamunlimitedapi.model.base.ApiNetworkScanResult

/**
 * The error is null unless a scan failed. The networks list is empty while loading.
 */
data class WifiStepState(
    val isLoading: Boolean,
    val current: String?,
    val selected: ApiNetworkScanResult?,
    val networks: List<ApiNetworkScanResult>,
    val error: String?,
) : ItemMessage() {
    override fun toString(): String =
        "WiFiStep(isLoading=$isLoading, current=$current, selected=$selected, networks=$networks, error=$error)"
}
