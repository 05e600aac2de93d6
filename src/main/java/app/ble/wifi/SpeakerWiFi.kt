/*
 * Holds one Wi-Fi network's SSID, frequency, RSSI and encryption for kotlinx.serialization, with
 * the serial names fixing the JSON keys and type name.
 */
package app.ble.wifi

import kotlinx.serialization.Serializable

@Serializable
@kotlinx.serialization.SerialName("com.dravovex.connect.bleapi.model.SpeakerWiFi")
data class SpeakerWiFi(
    @kotlinx.serialization.SerialName("ssid")
    val ssid: String,

    @kotlinx.serialization.SerialName("frequency")
    val frequency: Int,

    @kotlinx.serialization.SerialName("rssi")
    val rssi: Int,

    @kotlinx.serialization.SerialName("encryption")
    val encryption: String
) : java.io.Serializable
