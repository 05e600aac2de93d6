package wifisetup

import android.net.wifi.WifiInfo

/**
 * First step of the connection flow, holding the preferred target network if known.
 */
class PreferredNetworkState(
    val preferredTargetNetwork: WifiInfo?) : ConnectionState() {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PreferredNetworkState) return false
    // A null target equals another null target, so two states without a preferred network compare
    // equal.
    if (preferredTargetNetwork != other.preferredTargetNetwork) return false
    return true
  }

  override fun hashCode(): Int {
    // A null target hashes to 0, matching equals for the no-target case.
    return preferredTargetNetwork?.hashCode() ?: 0
  }

  override fun toString(): String {
    return "First(preferredTargetNetwork=$preferredTargetNetwork)"
  }
}
