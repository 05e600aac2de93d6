/*
 * Event marking that discovery stopped for one service type. Equality, hashing and text depend
 * only on serviceType, so two stop events for the same type are equal.
 */
package app.speaker3

class DiscoveryStopped(val serviceType: String) : SpeakerItem () {
  override fun equals(o: Any?): Boolean {
    if (this === o) return true
    if (o !is DiscoveryStopped) return false

    if ((serviceType != o.serviceType)) return false

    return true
  }

  override fun hashCode(): Int {
    val result = if (this.serviceType == null) 0 else serviceType.hashCode()
    return result
  }

  override fun toString(): String {
    return "DiscoveryStopped(" +
      "serviceType=" + serviceType +
      ")"
  }
}
