/*
 * Turns adapter state broadcasts into a flow. run registers a receiver on the owner's context with
 * the given filter, forwards on and off states into the producer scope, and unregisters once the
 * channel closes.
 */
package app.bluetooth

import android.content.IntentFilter
import app.ble.wifi.DeviceState
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal class ReceiverCoroutine(
    private val owner: BluetoothStateProvider,
    private val filter: IntentFilter,
) {
    suspend fun run(scope: ProducerScope<DeviceState>) {
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Transitional states, and an intent missing the extra (read as ERROR), send
                // nothing.
                when (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)) {
                    // trySend never suspends inside the callback, and a failed send is simply
                    // dropped.
                    BluetoothAdapter.STATE_ON -> scope.trySend(DeviceState.ENABLED)
                    BluetoothAdapter.STATE_OFF -> scope.trySend(DeviceState.DISABLED)
                }
            }
        }
        owner.context.registerReceiver(receiver, filter)
        // awaitClose suspends until the collector cancels, keeping the receiver registered for
        // exactly that span.
        scope.awaitClose { owner.context.unregisterReceiver(receiver) }
    }
}
