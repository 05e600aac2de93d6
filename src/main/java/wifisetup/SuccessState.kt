/*
 * Holds the found speaker device, or null, as a ConnectionState. Equality follows the device, and
 * a null device hashes to 0.
 */
package wifisetup

import app.speaker5.SpeakerDevice

/**
 * Success state.
 */
class SuccessState(val device: SpeakerDevice?) : ConnectionState() {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is SuccessState) return false
    if (device != other.device) return false

    return true
  }

  override fun hashCode(): Int {
    return device?.hashCode() ?: 0
  }

  override fun toString(): String {
    return "Success(device=$device)"
  }

}
