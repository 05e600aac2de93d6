/*
 * Describes one speaker choice, which may hold a set-up device, a speaker not yet set up, or
 * neither.
 */
package app.speakers

import app.multiroom.DeviceRole
import app.speaker3.NonOnboardedSpeaker
import app.speaker5.SpeakerDevice

data class SpeakerOption(
    val speakerName: String,
    val status: ConnectionState,
    val perspective: DeviceRole?,
    val totalGroupCount: Int,
    val onboardedSpeaker: SpeakerDevice?,
    val nonOnboardedSpeaker: NonOnboardedSpeaker?,
) {
    /**
     * The set-up device's MAC address comes first; the other speaker's is used only when there is
     * no set-up device.
     */
    fun getSpeakerId(): String? {
        return if (onboardedSpeaker != null) {
            onboardedSpeaker!!.macAddress
        } else if (nonOnboardedSpeaker != null) {
            nonOnboardedSpeaker!!.macAddress
        } else {
            // Reached only when both speaker fields are null.
            null
        }
    }
}
