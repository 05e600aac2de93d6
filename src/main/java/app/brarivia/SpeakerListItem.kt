/*
 * Models one speaker row in the network list and picks its layout from the speaker's connection
 * state when the item is built. Equality and hashing cover the speaker and the connecting flag but
 * not isSelected, so a selection change alone leaves two items equal.
 */
package app.brarivia

import com.dravovex.connect.R
import app.speakers.ConnectionState
import app.speakers.SpeakerOption

/**
 * Both non-onboarded states share one layout. The when must cover every state, so each new state
 * needs a layout here.
 */
private val ConnectionState.listItemLayoutRes
    get() = when (this) {
        ConnectionState.CONNECTED -> R.layout.speaker_list_item_connected
        ConnectionState.KNOWN_ONLINE -> R.layout.speaker_list_item_known_online
        ConnectionState.KNOWN_OFFLINE -> R.layout.speaker_list_item_known_offline
        ConnectionState.UNKNOWN_NON_ONBOARDED -> R.layout.speaker_list_item_unknown_non_onboarded
        ConnectionState.UNKNOWN_NON_ONBOARDED_IN_NETWORK -> R.layout.speaker_list_item_unknown_non_onboarded
        ConnectionState.UNKNOWN_ONBOARDED -> R.layout.speaker_list_item_unknown_onboarded
    }

class SpeakerListItem(
    val speaker: SpeakerOption,
) : ListItem2(speaker.status.listItemLayoutRes) {

    /**
     * Set in place on an existing item by markSpeakerConnecting.
     */
    var isConnecting: Boolean = false

    /** Set on the row chosen while the list is in selection mode. */
    var isSelected: Boolean = false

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
