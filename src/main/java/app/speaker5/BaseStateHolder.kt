package app.speaker5

/**
 * A state about one speaker that has no live connection to it (initializing or disconnected).
 */
abstract class BaseStateHolder(device: SpeakerDevice) : GatewayHolder(device)
