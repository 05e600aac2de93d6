/*
 * Holds the result of a GATT characteristic read: the characteristic, the bytes read (which may be
 * null) and the status. Equality and hashing compare the byte array by content, so two events with
 * distinct arrays holding the same bytes are equal. toString reports only the byte count.
 */
package app.bluetooth.gatt

import android.bluetooth.BluetoothGattCharacteristic
import app.collections.util.AppHelpers

class CharacteristicReadEvent(
    val characteristic: BluetoothGattCharacteristic,
    val value: ByteArray?,
    override val status: Int
) : GattEvent() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CharacteristicReadEvent) return false

        if (characteristic != other.characteristic) return false
        if (!value.contentEquals(other.value)) return false
        if (!AppHelpers.intsAreEqual(status, other.status)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = characteristic.hashCode()
        // A null value hashes to 0, consistent with contentEquals treating two null arrays as
        // equal.
        result = 31 * result + (value?.contentHashCode() ?: 0)
        result = 31 * result + status.hashCode()
        return result
    }

    override fun toString(): String {
        val status = AppHelpers.gattStatusToString(status)
        return "OnCharacteristicRead(characteristic=${characteristic.uuid}, value=${value?.size ?: 0} bytes, status=$status)"
    }
}
