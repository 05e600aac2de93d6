/*
 * Holds the Bluetooth adapter state-change intent filter and a shared flow whose producer
 * registers a receiver for it.
 */
package app.gatt

import android.bluetooth.BluetoothAdapter
import android.content.IntentFilter
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.shareIn

object BluetoothConstants {
    val bluetoothStateFilter = IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)

    /**
     * WhileSubscribed runs the producer only while collectors exist; replay 0 means new collectors
     * see only later states.
     */
    val stateFlow = callbackFlow<Any?> {
                RegisterReceiverCoroutine(this)
            }.shareIn(
        GlobalScope,
        SharingStarted.WhileSubscribed(),
        0
    )
}
