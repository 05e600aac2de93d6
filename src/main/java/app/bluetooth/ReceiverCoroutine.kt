package app.bluetooth

import android.content.IntentFilter
import app.ble.wifi.DeviceState
import com.google.android.gms.common.api.internal.f0_2
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal class ReceiverCoroutine(
    private val owner: BluetoothStateProvider,
    private val filter: IntentFilter,
) {
    /**
     * The receiver stays registered only while the flow is collected and is unregistered when the
     * channel closes.
     */
    suspend fun run(scope: ProducerScope<DeviceState>) {
        val receiver = f0_2(owner, scope)
        owner.context.registerReceiver(receiver, filter)
        scope.awaitClose { owner.context.unregisterReceiver(receiver) }
    }
}
