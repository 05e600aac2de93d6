/*
 * Holds a default name as a ConnectionState, with equality and hashing based on that string alone.
 */
package wifisetup

class DefaultNameState(val defaultName: String) : ConnectionState() {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is DefaultNameState) return false
    if (defaultName != other.defaultName) return false

    return true
  }

  override fun hashCode(): Int {
    return defaultName.hashCode()
  }

  override fun toString(): String {
    return "Third(defaultName=$defaultName)"
  }
}
