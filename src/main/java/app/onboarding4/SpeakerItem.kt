/*
 * Wraps one speaker option as a list row whose id joins the speaker's name and id, while equality
 * and the hash depend only on the option.
 */
package app.onboarding4

import app.speakers.SpeakerOption

class SpeakerItem(
    val speakerOption: SpeakerOption
) : ListItem2(
    "${speakerOption.speakerName}${speakerOption.getSpeakerId()}",
    ItemType.SPEAKER
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SpeakerItem) return false
        if (speakerOption != other.speakerOption) return false

        return true
    }

    override fun hashCode(): Int {
        return speakerOption.hashCode()
    }

    override fun toString(): String {
        return "SpeakerItem(speakerOption=$speakerOption)"
    }
}
