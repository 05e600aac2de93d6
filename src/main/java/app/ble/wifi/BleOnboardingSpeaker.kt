package app.ble.wifi

import android.bluetooth.le.ScanResult

/**
 * Data class representing a Bluetooth speaker from actively scanning for Bluetooth devices
 */
public data class BleOnboardingSpeaker(
    val scanResult: ScanResult,
    val name: String,
    val macAddress: String,
)
