package app.brarivia

import com.dravovex.connect.R
import app.speakers.SpeakerOption

/**
 * SETTING_UP reuses the non-onboarded layout. The when is exhaustive, so a new status needs a
 * layout here.
 */
private val SpeakerOption.Status.listItemLayoutRes
    get() = when (this) {
        SpeakerOption.Status.CONNECTED -> R.layout.speaker_list_item_connected
        SpeakerOption.Status.KNOWN_ONLINE -> R.layout.speaker_list_item_known_online
        SpeakerOption.Status.KNOWN_OFFLINE -> R.layout.speaker_list_item_known_offline
        SpeakerOption.Status.UNKNOWN_NON_ONBOARDED -> R.layout.speaker_list_item_unknown_non_onboarded
        SpeakerOption.Status.UNKNOWN_NON_ONBOARDED_SETTING_UP -> R.layout.speaker_list_item_unknown_non_onboarded
        SpeakerOption.Status.UNKNOWN_ONBOARDED -> R.layout.speaker_list_item_unknown_onboarded
    }

class SpeakerListItem(
    val speaker: SpeakerOption,
) : ListItem2(speaker.status.listItemLayoutRes) {

    /**
     * Mutable yet part of equals and hashCode, so changing it while stored in a hashed collection
     * breaks lookup.
     */
    var isConnecting: Boolean = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SpeakerListItem) return false

        if (speaker != other.speaker) return false
        if (isConnecting != other.isConnecting) return false

        return true
    }

    override fun hashCode(): Int {
        var result = speaker.hashCode()
        result = 31 * result + isConnecting.hashCode()
        return result
    }

    override fun toString(): String {
        return "SpeakerListItem(speaker=$speaker, isConnecting=$isConnecting)"
    }
}
