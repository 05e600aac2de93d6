package app.speaker5

/**
 * Connection state holding the device, built the same way as Disconnected.
 */
data class Initializing(
    val device_: SpeakerDevice
) : BaseStateHolder(device_)
