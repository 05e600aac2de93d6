/*
 * Enumerates Wi-Fi connection states, and asText gives each one a fixed English label for display.
 */
package com.dravovex.bleapi.model

import androidx.annotation.Keep

@Keep
enum class WiFiStatus {
    IDLE,
    CONNECTING,
    CONNECTED,
    DISCONNECTED,
    PASSWORD_INCORRECT,
    JSON_ERROR,
    UNKNOWN;

    /**
     * The when covers every constant, so adding a constant without a label fails to compile.
     */
    fun asText(): String = when (this) {
        IDLE -> "Idle"
        CONNECTING -> "Connecting"
        CONNECTED -> "Connected"
        DISCONNECTED -> "Disconnected"
        PASSWORD_INCORRECT -> "Password not correct"
        JSON_ERROR -> "Json error"
        UNKNOWN -> "Unknown"
    }
}
