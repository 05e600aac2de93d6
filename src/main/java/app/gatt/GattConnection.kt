/*
 * Bundles a BluetoothGatt with its callbacks, dispatcher and scope, plus a logger tagged with the
 * device address.
 */
package app.gatt

import android.bluetooth.BluetoothGatt
import app.bluetooth.gatt.GattCallbacks
import app.json.Logger2
import ble.gatt.ParserOptions
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.Mutex

class GattConnection(
    private val scope: CoroutineScope,
    val gatt: BluetoothGatt,
    private val dispatcher: CoroutineDispatcher,
    val callbacks: GattCallbacks,
    logging: ParserOptions
) {
    var observerJob: vk.i0_2? = null
    /**
     * The tag includes the device address, so the log lines of different connections can be told
     * apart.
     */
    private val logger = Logger2(logging, "Kable/Connection", gatt.device.address)

    /**
     * A Mutex, created unlocked, that holds no value of its own.
     */
    val state: Mutex = Mutex()
}
