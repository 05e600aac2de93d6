package app.ble.wifi

import com.dravovex.bleapi.model.BluetoothState
import com.dravovex.bleapi.model.WiFiStatus

/** Whether the phone's Bluetooth can be used for the set-up. */
typealias DeviceState = BluetoothState

/** What the speaker reports about joining the Wi-Fi network. */
typealias WifiEventKind = WiFiStatus
