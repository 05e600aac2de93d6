/*
 * Event carrying a discovered service. Equality and hashing delegate to its NsdServiceInfo, so two
 * events are equal exactly when their service infos are equal.
 */
package app.speaker3

import android.net.nsd.NsdServiceInfo

class ServiceFound(val serviceInfo: NsdServiceInfo) : SpeakerItem () {
  override fun equals(o: Any?): Boolean {
    if (this === o) return true
    if (o !is ServiceFound) return false

    if ((serviceInfo != o.serviceInfo)) return false

    return true
  }

  override fun hashCode(): Int {
    val result = serviceInfo.hashCode()
    return result
  }

  override fun toString(): String {
    return "ServiceFound(" +
      "serviceInfo=" + serviceInfo +
      ")"
  }
}
