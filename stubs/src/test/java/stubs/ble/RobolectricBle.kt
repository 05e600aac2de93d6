package stubs.ble

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.pm.PackageManager
import com.juul.kable.KableInitializer
import com.juul.tuulbox.coroutines.TuulboxCoroutinesInitializer
import org.robolectric.Shadows.shadowOf

/**
 * Puts [peripheral] in range under Robolectric at [address]: Bluetooth is on and permitted, and a GATT
 * connection to that address is answered by the stand-in's set-up service.
 */
fun installSpeakerPeripheral(app: Application, address: String, peripheral: SpeakerSetupPeripheral) {
    KableInitializer().create(app)
    TuulboxCoroutinesInitializer().create(app)
    shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
    shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
    val adapter: BluetoothAdapter = app.getSystemService(BluetoothManager::class.java)!!.adapter
    shadowOf(adapter).setEnabled(true)
    shadowOf(adapter.getRemoteDevice(address)).setGattConnectionInterceptor { gatt ->
        val shadowGatt = shadowOf(gatt)
        shadowGatt.addDiscoverableService(peripheral.service)
        shadowGatt.notifyConnection(address)
    }
}
