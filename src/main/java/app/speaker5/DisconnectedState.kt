package app.speaker5

/**
 * State kept for the current device after any event other than forgotten.
 */
data class Disconnected(
    val device_: SpeakerDevice,
) : BaseStateHolder(device_)
