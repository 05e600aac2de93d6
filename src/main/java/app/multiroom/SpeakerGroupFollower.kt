/*
 * Prompt state that pairs a speaker device with its follower node.
 */
package app.multiroom

import app.speaker5.SpeakerDevice

data class SpeakerGroupFollower(
    val device_: SpeakerDevice,
    val followerNode: MultiRoomNode
) : PromptState(device_, followerNode)
