package app.bluetooth.ui

import android.content.Context
import app.settings2.BluetoothStateHandler
import app.ui4.DeviceStateHolder
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The "enable pairing" row's action on the connected speaker: a speaker with a Bluetooth device
 * connected lets it go, one without becomes discoverable so a phone can pair. Without a connected
 * speaker it does nothing.
 */
object EnablePairingAction : (Context) -> Unit, KoinComponent {
    private val deviceStateHolder: DeviceStateHolder by inject()

    override fun invoke(context: Context) {
        val connection = deviceStateHolder.firmwareFlow.value ?: return
        val api = connection.api ?: return
        val bluetoothState = connection.speakerSettings?.bluetoothState ?: return
        deviceStateHolder.scope.launch {
            BluetoothStateHandler(api, bluetoothState).toggleBluetoothConnection()
        }
    }
}
