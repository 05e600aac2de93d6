package app.multiroom

import app.speaker5.SpeakerDevice

/**
 * A row of the multi-room set-up list: a section header or a speaker.
 */
sealed class SpeakerItem

/**
 * A speaker row: the speaker and its node in the group configuration.
 */
sealed class PromptState(val device: SpeakerDevice, val node: MultiRoomNode) : SpeakerItem()
