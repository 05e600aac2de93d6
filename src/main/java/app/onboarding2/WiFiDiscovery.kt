/*
 * A WifiEvent holding discovered SpeakerWiFi entries, which wizzState turns into network lists.
 */
package app.onboarding2

import app.ble.wifi.SpeakerWiFi

data class WiFiDiscovery(val wifis: List<SpeakerWiFi>) : WifiEvent()
