/*
 * Wraps each service of the peripheral's current GATT connection in a ServiceWrapper, in order,
 * and throws NotReadyException while there is no connection.
 */
package app.gatt

import com.norlenex.kable.NotReadyException

suspend fun ServiceDiscoveryCoroutine(connection: BluetoothPeripheral): List<ServiceWrapper> {
    val bluetoothGatt: GattConnection = (connection.gattConnection) ?: throw NotReadyException(connection.toString())
    val services = bluetoothGatt.gatt.services

    return services.map { ServiceWrapper(it) }
}
