/*
 * Prompt state for a speaker's connected node, flagging whether it is master.
 */
package app.multiroom

import app.speaker5.SpeakerDevice

data class SpeakerGroupConnected(
    val device_: SpeakerDevice,
    val connectedNode: MultiRoomNode,
    val isMaster: Boolean
) : PromptState(device_, connectedNode)
