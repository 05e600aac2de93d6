package app.bluetooth

import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.IntentFilter
import android.os.Build
import app.ble.wifi.DeviceState
import app.crashreport.hasBluetoothAdminPermission
import app.crashreport.hasBluetoothConnectPermission
import app.crashreport.hasBluetoothScanPermission
import app.crashreport.isBluetoothAvailable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import timber.log.Timber

class BluetoothStateProvider(val context: Context) {

    private val scope = CoroutineScope(Dispatchers.Default)

    private val scanCoroutine = ScanCoroutine(manager = this)

    /**
     * With no hardware or adapter, this emits UNAVAILABLE once. Without permissions it emits
     * UNPERMITTED, then follows the adapter once a later call finds them granted. Otherwise it
     * returns a state flow seeded from the adapter's current state.
     */
    fun observeState(): Flow<DeviceState> {
        val bluetoothManager = context.getSystemService(BluetoothManager::class.java)
        val bluetoothAdapter = bluetoothManager?.adapter
        return when {
            !isBluetoothAvailable(context) || bluetoothAdapter == null -> {
                Timber.i("Bluetooth state: [UNAVAILABLE]")
                flowOf(DeviceState.UNAVAILABLE)
            }

            else -> {
                val filter =
                    IntentFilter("android.bluetooth.adapter.action.STATE_CHANGED")

                // Availability is checked first, so a device without Bluetooth reports UNAVAILABLE
                // even when permissions are missing. Android announces no grant, so without them
                // the flow looks again each time a call finds them, as the set-up's does once the
                // user has answered.
                if (!hasPermissions(context)) {
                    return flow {
                        emit(DeviceState.UNPERMITTED)
                        grants.first { hasPermissions(context) }
                        emitAll(observeState())
                    }
                }
                grants.update { it + 1 }

                // Gives subscribers a value before the first state-change broadcast arrives.
                val initialState =
                    if (bluetoothAdapter.isEnabled) DeviceState.ENABLED else DeviceState.DISABLED
                Timber.i("Initial Ble state: $initialState")

                // The upstream stops 5 seconds (5 * 1000 ms) after the last subscriber leaves,
                // which unregisters the receiver. Every call builds a new shared flow in a new
                // MainScope.
                callbackFlow(ReceiverCoroutine(this, filter)::run)
                    .onEach { Timber.d("AcmeBle Bluetooth state $it (${bluetoothAdapter.isEnabled})") }
                    .stateIn(
                        scope = MainScope(),
                        started = SharingStarted.WhileSubscribed(5 * 1000L),
                        initialValue = initialState,
                    )
            }
        }
    }

    companion object {
        /** Counts the calls that found the permissions granted. */
        private val grants = MutableStateFlow(0)

        /**
         * From API 31 (S), both scan and connect permissions must hold; below it, both the admin
         * and connect checks must. Any other combination returns false.
         */
        fun hasPermissions(context: Context): Boolean {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                val bluetoothScanPermission = hasBluetoothScanPermission(context)
                val bluetoothConnectPermission = hasBluetoothConnectPermission(context)
                Timber.d("Permissions bluetooth scan and connect -> $bluetoothScanPermission and $bluetoothConnectPermission")
                if (bluetoothScanPermission && bluetoothConnectPermission) {
                    return true
                }
            } else {
                val bluetoothAdminPermission = hasBluetoothAdminPermission(context)
                val bluetoothPermission = hasBluetoothConnectPermission(context)
                Timber.d("Permissions bluetooth admin and connect -> $bluetoothAdminPermission and $bluetoothPermission")
                if (bluetoothAdminPermission && bluetoothPermission) {
                    return true
                }
            }
            return false
        }
    }
}
