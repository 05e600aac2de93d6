/*
 * A WifiEvent holding one SSID, which wizzState turns into ConnectingToWiFi.
 */
package app.onboarding2

data class WiFiConnecting(val ssid: String) : WifiEvent() {
}
