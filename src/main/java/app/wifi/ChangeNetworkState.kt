/*
 * Wraps one scanned network as a WifiState. Two instances are equal, and hash alike, exactly when
 * their networks are equal, and the renderer shows the connect step for this type.
 */
package app.wifi

import com.dravovex.streamunlimitedapi.model.base.ApiNetworkScanResult

class ChangeNetworkState(
    val network: ApiNetworkScanResult,
) : WifiState() {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ChangeNetworkState) return false
    if (network != other.network) return false

    return true
  }

  override fun hashCode(): Int {
    return network.hashCode()
  }

  override fun toString(): String {
    return "ChangeNetwork(network=$network)"
  }
}
