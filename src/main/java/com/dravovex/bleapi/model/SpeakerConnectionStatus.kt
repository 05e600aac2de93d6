/*
 * Holds a serializable speaker Wi-Fi status, an id string plus an optional message, and maps the
 * id to a WiFiStatus through readableCode.
 */
package com.dravovex.bleapi.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable
import logging.Ln

@Keep
@Serializable
data class SpeakerConnectionStatus(
    val id: String,
    val msg: String?
) {
    /**
     * Matches id exactly against the companion constants, so "connected" gives CONNECTED while
     * "Connected" falls through to UNKNOWN.
     */
    fun readableCode(): WiFiStatus {
        return when (id) {
            DISCONNECTED_ID -> WiFiStatus.DISCONNECTED
            CONNECTING_ID -> WiFiStatus.CONNECTING
            CONNECTED_ID -> WiFiStatus.CONNECTED
            IDLE_ID -> WiFiStatus.IDLE
            PASSWORD_NOT_CORRECT_ID -> WiFiStatus.PASSWORD_INCORRECT
            JSON_ERROR_ID -> WiFiStatus.JSON_ERROR
            else -> {
                // An unrecognised id is logged with its message instead of thrown, so callers
                // still get a value.
                Ln.log("Ble WiFi. Unknown status: id: $id msg: $msg")
                WiFiStatus.UNKNOWN
            }
        }
    }

    companion object {
        private const val DISCONNECTED_ID = "disconnected"
        private const val CONNECTING_ID = "connecting"
        private const val CONNECTED_ID = "connected"
        private const val IDLE_ID = "idle"
        private const val PASSWORD_NOT_CORRECT_ID = "password_not_correct"
        private const val JSON_ERROR_ID = "json_error"
    }
}
