/*
 * Holds the result of a GATT characteristic write, pairing the characteristic with its status.
 * equals and hashCode use exactly these two fields, so equal events hash alike. toString prints
 * the characteristic UUID and the status rendered through the helper.
 */
package app.bluetooth.gatt

import android.bluetooth.BluetoothGattCharacteristic
import app.collections.util.AppHelpers

class CharacteristicWriteEvent(
        val characteristic: BluetoothGattCharacteristic,
        override val status: Int) : GattEvent() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CharacteristicWriteEvent) return false

        if (characteristic != other.characteristic) return false
        if (!AppHelpers.intsAreEqual(status, other.status)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = characteristic.hashCode()
        result = 31 * result + status.hashCode()
        return result
    }

    override fun toString(): String {
        val status = AppHelpers.gattStatusToString(status)
        return "OnCharacteristicWrite(characteristic=${characteristic.uuid}, status=$status)"
    }
}
