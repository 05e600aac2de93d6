/*
 * Holds one scanned advertisement with its sender's optional name and MAC address.
 */
package app.bluetooth

import app.gatt.Advertisement

data class DiscoveredSpeaker(
    val adv: Advertisement,
    val name: String?,
    val macAddress: String,
)
