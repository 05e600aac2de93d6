/*
 * Carries the outcome of a GATT descriptor read as a GattEvent: the descriptor, the bytes read
 * (possibly null) and the status code, with equality and hashing based on all three.
 */
package app.bluetooth.gatt

import android.bluetooth.BluetoothGattDescriptor
import app.collections.util.AppHelpers

class OnDescriptorRead(val descriptor: BluetoothGattDescriptor, val value: ByteArray?, override val status: Int): GattEvent() {
   override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is OnDescriptorRead) return false
      // The value array is compared by content, as hashCode uses its content.
      return descriptor == other.descriptor && (value contentEquals other.value) && AppHelpers.intsAreEqual(status, other.status)
   }

   override fun hashCode(): Int {
      var result = descriptor.hashCode()
      result = 31 * result + (value?.contentHashCode() ?: 0)
      result = 31 * result + status.hashCode()
      return result
   }

   /**
    * Only the byte count is printed, not the bytes; a null value prints as 0 bytes.
    */
   override fun toString(): String = "OnDescriptorRead(descriptor=${descriptor.uuid}, value=${value?.size ?: 0} bytes, status=${AppHelpers.gattStatusToString(status)})"
}
