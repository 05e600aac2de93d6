package app.ble.wifi

import kotlinx.serialization.Serializable
import timber.log.Timber

@Serializable(with = SpeakerConnectionStatusSerializer::class)
data class SpeakerConnectionStatus(
    val id: String,
    val msg: String?
) {
    /**
     * Computed on every read and not serialized. Matching is case-sensitive, and each read of an
     * unmatched id logs again.
     */
    val connectionState: ConnectionState
        get() = when (id) {
            "disconnected" -> ConnectionState.DISCONNECTED
            "connecting" -> ConnectionState.CONNECTING
            "connected" -> ConnectionState.CONNECTED
            "idle" -> ConnectionState.IDLE
            "password_not_correct" -> ConnectionState.PASSWORD_INCORRECT
            "json_error" -> ConnectionState.JSON_ERROR
            else -> {
                Timber.e("Ble WiFi. Unknown status: id: $id msg: $msg")
                ConnectionState.UNKNOWN
            }
        }
}
