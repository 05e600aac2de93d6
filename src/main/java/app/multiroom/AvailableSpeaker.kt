/*
 * Prompt state that pairs a speaker device with an available multi-room node.
 */
package app.multiroom

import app.speaker5.SpeakerDevice

data class AvailableSpeaker(
    val device_: SpeakerDevice,
    val availableNode: MultiRoomNode
) : PromptState(device_, availableNode)
