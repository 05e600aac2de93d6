/*
 * Holds the initializing speaker as a state holder for its device.
 */
package app.speaker5

data class InitializingState(
    val speaker: SpeakerDevice
) : BaseStateHolder(speaker)
