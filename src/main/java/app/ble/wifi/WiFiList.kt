/*
 * Serializable wrapper that holds SpeakerWiFi entries in a mutable list under the key wifiList.
 */
package app.ble.wifi

import kotlinx.serialization.Serializable

@Serializable
@kotlinx.serialization.SerialName("com.dravovex.connect.bleapi.model.WiFiList")
data class WiFiList(
    @kotlinx.serialization.SerialName("wifiList")
    val wifiList: MutableList<SpeakerWiFi>
)
