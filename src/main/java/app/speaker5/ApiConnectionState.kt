package app.speaker5

/**
 * Wraps a live connection and hands its device to the holder.
 */
data class AsApi(
    val speakerConnection: SpeakerConnection
) : BaseGatewayHolder(speakerConnection.device)

/** The state of a speaker reached over its API, as the settings rows test for it. */
typealias ApiConnectionState = AsApi
