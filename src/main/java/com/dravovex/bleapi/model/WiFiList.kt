/*
 * Wraps a list of SpeakerWiFi so it serializes as one object.
 */
package com.dravovex.bleapi.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class WiFiList (
    val wifiList: List<SpeakerWiFi>
)
