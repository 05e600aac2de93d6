/*
 * Carries one wifi network between Android components as both Parcelable and Serializable. It
 * holds an ssid, a path string and a serializable payload, and all three take part in equals and
 * hashCode.
 */
package wifisetup

import android.os.Parcel
import android.os.Parcelable
import app.browser.ModelCreator
import java.io.Serializable

class AvailableWifiNetwork(
    val ssid: String,
    val networkPath: String,
    val realObject: Serializable
) : Parcelable, Serializable {

  override fun describeContents(): Int {
    return 0
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is AvailableWifiNetwork) {
      return false
    }
    if (ssid != other.ssid) {
      return false
    }
    if (networkPath != other.networkPath) {
      return false
    }
    if (realObject != other.realObject) {
      return false
    }
    return true
  }

  override fun hashCode(): Int {
    var result = ssid.hashCode()
    result = 31 * result + networkPath.hashCode()
    result = 31 * result + realObject.hashCode()
    return result
  }

  override fun toString(): String {
    return "AvailableWifiNetwork(ssid=$ssid, networkPath=$networkPath, realObject=$realObject)"
  }

  /**
   * A parcel must be read back in the same order: ssid, then networkPath, then realObject.
   */
  override fun writeToParcel(out: Parcel, flags: Int) {
    with(out) {
      this.writeString(ssid)
      this.writeString(networkPath)
      this.writeSerializable(realObject)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<AvailableWifiNetwork> = ModelCreator(25)
  }

}
