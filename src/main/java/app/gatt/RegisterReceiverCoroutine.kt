/*
 * Producer body for the Bluetooth state flow: registers a kind 0 StateReceiver on the application
 * context, then suspends until the flow closes.
 */
package app.gatt

import android.content.BroadcastReceiver
import app.collections.util.AppHelpers
import app.dispatch2.DispatchLambda
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

suspend fun RegisterReceiverCoroutine( signal : ProducerScope<Any?>) {
     var receiver: BroadcastReceiver = StateReceiver(signal, 0)
        AppHelpers.applicationContext.registerReceiver(
            receiver,
                BluetoothConstants.bluetoothStateFilter
        )

    // Keeps the producer alive; the DispatchLambda built from the receiver and 18 runs when the
    // channel closes.
    signal.awaitClose(DispatchLambda(receiver, 18))
}
