package app.browser2

import app.speaker5.SpeakerDevice

/**
 * Carries a speaker device with two flags: whether it is connected and whether the device changed.
 * [isPrimarySpeaker] is false while the device follows another speaker in a multi-room group.
 */
data class ConnectionChangedAvailable(val device: SpeakerDevice, val connected:Boolean, val deviceChanged:Boolean, val isPrimarySpeaker: Boolean = true)
