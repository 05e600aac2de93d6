/*
 * One Wi-Fi network reported by the speaker, serializable by both kotlinx and Java.
 */
package com.dravovex.bleapi.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class SpeakerWiFi (
    val ssid: String,
    val frequency: Int,
    val rssi: Int,
    val encryption: String
): java.io.Serializable
