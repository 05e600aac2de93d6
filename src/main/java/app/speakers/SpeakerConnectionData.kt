/*
 * Holds the id, name, role and group size of one speaker.
 */
package app.speakers

import app.multiroom.DeviceRole

data class SpeakerConnectionData(
    val deviceId: String,
    val deviceName: String,
    val perspective: DeviceRole,
    val groupSize: Int,
)
