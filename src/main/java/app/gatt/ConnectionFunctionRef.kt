/*
 * Wraps a BluetoothPeripheral as a suspend function of a CoroutineScope that delegates to its
 * connect method.
 */
package app.gatt

import kotlinx.coroutines.CoroutineScope

class ConnectionFunctionRef(
    private val receiver: BluetoothPeripheral,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(p1: CoroutineScope): Any? {
        return receiver.connect(p1)
    }
}
