/*
 * Carries the outcome of a GATT descriptor write as a GattEvent, holding only the descriptor and
 * status code; two events are equal when both match, and the hash combines them with the factor
 * 31.
 */
package app.bluetooth.gatt

import android.bluetooth.BluetoothGattDescriptor
import app.collections.util.AppHelpers

class OnDescriptorWrite(val descriptor: BluetoothGattDescriptor, override val status: Int): GattEvent() {
   override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is OnDescriptorWrite) return false
      return descriptor == other.descriptor && AppHelpers.intsAreEqual(status, other.status)
   }

   override fun hashCode(): Int = descriptor.hashCode() * 31 + status.hashCode()

   override fun toString(): String = "OnDescriptorWrite(descriptor=${descriptor.uuid}, status=${AppHelpers.gattStatusToString(status)})"
}
