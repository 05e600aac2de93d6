/*
 * Event carrying a service that disappeared. Equality and hashing delegate to its NsdServiceInfo,
 * so two events are equal exactly when their service infos are equal.
 */
package app.speaker3

import android.net.nsd.NsdServiceInfo

class ServiceLost(val serviceInfo: NsdServiceInfo) : SpeakerItem () {
  override fun equals(o: Any?): Boolean {
    if (this === o) return true
    if (o !is ServiceLost) return false

    if ((serviceInfo != o.serviceInfo)) return false

    return true
  }

  override fun hashCode(): Int {
    val result = serviceInfo.hashCode()
    return result
  }

  override fun toString(): String {
    return "ServiceLost(" +
      "serviceInfo=" + serviceInfo +
      ")"
  }
}
