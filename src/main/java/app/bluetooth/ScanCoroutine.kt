/*
 * Runs a BLE scan as a channel producer. run checks hardware, then permissions, then the scanner,
 * and throws a distinct exception for each failure before any scan starts. It then scans for a
 * single service UUID, hands the producer scope to a HeaderItem callback, and stops the scan when
 * the channel closes.
 */
package app.bluetooth

import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.os.ParcelUuid
import androidx.core.content.ContextCompat
import app.crashreport.isBluetoothAvailable
import com.dravovex.bleapi.exceptions.BluetoothIsNotEnabledException
import com.dravovex.bleapi.exceptions.BluetoothMissingException
import com.dravovex.bleapi.exceptions.NotEnoughPermissionsExceptions
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import java.util.UUID

class ScanCoroutine(private val manager: BluetoothStateProvider) {

    suspend fun run(scope: ProducerScope<ScanResult>) {
        if (!isBluetoothAvailable(manager.context)) {
            throw BluetoothMissingException("Bluetooth is missing")
        }
        if (!BluetoothStateProvider.hasPermissions(manager.context)) {
            throw NotEnoughPermissionsExceptions("Not enough permissions")
        }
        val bluetoothManager = ContextCompat.getSystemService(
            manager.context,
            BluetoothManager::class.java
        )
        val bluetoothAdapter = bluetoothManager?.adapter
        // A null manager, adapter or scanner all end as BluetoothIsNotEnabledException, and
        // Android returns no scanner while the adapter is off.
        val bluetoothLeScanner = bluetoothAdapter?.bluetoothLeScanner
            ?: throw BluetoothIsNotEnabledException()

        // Only advertisements carrying this service UUID are reported; SpeakerDiscovery filters on
        // the same UUID.
        val scanFilter = ScanFilter.Builder()
            .setServiceUuid(ParcelUuid(UUID.fromString("1ad7c7b8-2266-4656-9a9b-13934ca4610d")))
            .build()

        val scanCallback = HeaderItem(scope)
        // Default scan settings are used here, unlike the low-latency mode in SpeakerDiscovery.
        bluetoothLeScanner.startScan(
            listOf(scanFilter), ScanSettings.Builder().build(), scanCallback
        )

        // stopScan must receive the same callback instance that started the scan, so it is kept in
        // a local.
        scope.awaitClose { bluetoothLeScanner.stopScan(scanCallback) }
    }
}
