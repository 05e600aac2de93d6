/*
 * Exposes BLE scan results as a cold callback flow, wrapped in ScanFlow. Each collection gets the
 * default adapter's LE scanner, starts a scan with the ScanFilter entries and the settings, sends
 * each result into the channel, and stops that scan when collection ends.
 */
package app.gatt

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import app.json.Logger2
import app.speaker.discovery.ScanFlow
import com.dravovex.bleapi.exceptions.BluetoothIsNotEnabledException
import ble.gatt.ParserOptions
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow

class Scanner(
    private val filters: List<*>,
    private val scanSettings: ScanSettings,
    logging: ParserOptions
) {
    private val logger = Logger2(logging, "Kable/Scanner", null)

    /**
     * Entries of other types are dropped silently; if none remain, startScan runs without
     * filtering.
     */
    private val filterCopy: List<ScanFilter> = filters.filterIsInstance<ScanFilter>()

    @SuppressLint("MissingPermission")
    val scanFlow = ScanFlow(
        callbackFlow {
            // bluetoothLeScanner is null while Bluetooth is off, so collection fails at once with
            // this exception.
            val scanner = BluetoothAdapter.getDefaultAdapter().bluetoothLeScanner
                ?: throw BluetoothIsNotEnabledException()
            val callback = object : ScanCallback() {
                override fun onScanResult(callbackType: Int, result: ScanResult) {
                    // trySend does not suspend inside the system callback; a result is lost if the
                    // channel buffer is full.
                    trySend(result)
                }
            }
            scanner.startScan(filterCopy, scanSettings, callback)
            // Passing the same callback instance stops exactly the scan started above.
            awaitClose { scanner.stopScan(callback) }
        },
        this,
        1
    )
}
