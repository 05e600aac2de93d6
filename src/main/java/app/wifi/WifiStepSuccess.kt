/*
 * A completed wifi step holding the selected network; while it is set, stepsState stays false.
 */
package app.wifi

import com.dravovex.streamunlimitedapi.model.base.ApiNetworkScanResult

data class WifiStepSuccess(val selectedNetwork: ApiNetworkScanResult) : ItemMessage() {
    override fun toString(): String = "Success(network=$selectedNetwork)"
}
