/*
 * Copies the UUIDs that identify a GATT characteristic or descriptor into a UuidHolder. For a
 * descriptor it walks up through its characteristic to the service, so all three levels are
 * filled.
 */
package ble.gatt

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import app.compat.CompatHelper
import app.factory.IndexedFactory
import ble.requests.UuidHolder

internal object GattUuids {
    private val factory = IndexedFactory(CompatHelper(), 28)

    fun copyCharacteristicUuids(
        target: UuidHolder,
        characteristic: BluetoothGattCharacteristic,
    ) {
        val serviceUuid = characteristic.service.uuid
        val characteristicUuid = characteristic.uuid

        target.serviceUuid = serviceUuid
        target.characteristicUuid = characteristicUuid
        // A characteristic has no descriptor, so any descriptor UUID the holder kept from an
        // earlier copy is cleared.
        target.descriptorUuid = null
    }

    fun copyDescriptorUuids(
        target: UuidHolder,
        descriptor: BluetoothGattDescriptor,
    ) {
        val serviceUuid = descriptor.characteristic.service.uuid
        val characteristicUuid = descriptor.characteristic.uuid
        val descriptorUuid = descriptor.uuid

        target.serviceUuid = serviceUuid
        target.characteristicUuid = characteristicUuid
        target.descriptorUuid = descriptorUuid
    }
}
