/*
 * Holds the WiFi credentials that the onboarding client serializes and encrypts.
 */
package app.ble.wifi

import kotlinx.serialization.Serializable

@Serializable
data class ConnectObject(
    val ssid: String,
    val password: String?,
    val encryption: String
)
