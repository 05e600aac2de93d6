/*
 * Wraps a speaker device as a gateway holder for the update state.
 */
package app.speaker5

data class AsUpdate(
    val device_: SpeakerDevice
) : BaseGatewayHolder(device_)
