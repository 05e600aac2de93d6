package wifisetup

/**
 * Connecting state.
 */
class ConnectingState(
  networkStatus: ProgressState,
  ssid: String,
  speaker: ProgressState
                     ) : ConnectionState() {
  /** How far the phone has got joining the network. */
  val connecting = networkStatus
  val networkName = ssid
  /** How far the search for the speaker on that network has got. */
  val searching = speaker

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ConnectingState) return false
    // Both progress states are compared by reference, so distinct instances never match even if
    // their contents do.
    if (connecting !== other.connecting) return false
    if (networkName != other.networkName) return false
    if (searching !== other.searching) return false

    return true
  }

  override fun hashCode(): Int {
    // All three compared fields feed the hash, consistent with equals.
    var result = connecting.hashCode()
    result = 31 * result + networkName.hashCode()
    result = 31 * result + searching.hashCode()
    return result
  }

  override fun toString(): String {
    return "Second(connecting=$connecting, networkName=$networkName, searching=$searching)"
  }
}
