/*
 * Holds the disconnected speaker as a state holder for its device.
 */
package app.speaker5

data class DisconnectedState(
    val speaker: SpeakerDevice,
) : BaseStateHolder(speaker)
