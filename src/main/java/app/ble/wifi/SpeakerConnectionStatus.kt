/*
 * Holds a Wi-Fi connection status as an id string plus optional message, read and written by a
 * custom serializer, and maps the id to a WiFiStatus value.
 */
package app.ble.wifi

import kotlinx.serialization.Serializable
import com.dravovex.bleapi.model.WiFiStatus
import timber.log.Timber

@Serializable(with = SpeakerConnectionStatusSerializer::class)
data class SpeakerConnectionStatus(
    val id: String,
    val msg: String?
) {
    /**
     * Recomputed on each read; ids match case-sensitively, so "Connected" logs an error and gives
     * UNKNOWN.
     */
    val connectionState: WiFiStatus
        get() = when (id) {
            "disconnected" -> WiFiStatus.DISCONNECTED
            "connecting" -> WiFiStatus.CONNECTING
            "connected" -> WiFiStatus.CONNECTED
            "idle" -> WiFiStatus.IDLE
            "password_not_correct" -> WiFiStatus.PASSWORD_INCORRECT
            "json_error" -> WiFiStatus.JSON_ERROR
            else -> {
                Timber.e("Ble WiFi. Unknown status: id: $id msg: $msg")
                WiFiStatus.UNKNOWN
            }
        }
}
