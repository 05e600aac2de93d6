package app.scanning

import android.annotation.SuppressLint
import android.bluetooth.BluetoothManager
import app.ble.wifi.DeviceState
import app.speaker3.AssociatedBle
import app.speaker3.WifiSpeakerScanner
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlin.coroutines.Continuation

/**
 * The Bluetooth devices paired with the phone while its Bluetooth is on and permitted (none
 * otherwise), which [WifiSpeakerScanner] matches to the speakers' access points.
 */
class ScanStateTransform(
    private val completion: Continuation<*>?,
    private val scanner: WifiSpeakerScanner,
    private val kind: Int,
) : suspend (DeviceState) -> Flow<List<AssociatedBle>> {
    @SuppressLint("MissingPermission")
    override suspend fun invoke(state: DeviceState): Flow<List<AssociatedBle>> {
        if (state != DeviceState.ENABLED) return flowOf(emptyList())
        val adapter = scanner.context.getSystemService(BluetoothManager::class.java)?.adapter
        val paired = adapter?.bondedDevices.orEmpty().map { AssociatedBle(it.name ?: "", it.address) }
        return flowOf(paired)
    }
}
