/*
 * Pairs a ProgressState with a network name as a ConnectionState. The hash combines both fields
 * with the factor 31.
 */
package wifisetup

/**
 * Preparing state.
 */
class PreparingState(
    val progressState: ProgressState, val networkName: String) : ConnectionState() {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PreparingState) return false
    // This compares by reference, so two distinct ProgressState objects make the states unequal
    // even if their values match.
    if (progressState !== other.progressState) return false
    if (networkName != other.networkName) return false

    return true
  }

  override fun hashCode(): Int {
    var result = progressState.hashCode()
    result = 31 * result + networkName.hashCode()
    return result
  }

  override fun toString(): String {
    return "Preparing(progressState=$progressState, networkName=$networkName)"
  }
}
