/*
 * Tells the list's diffing which rows are the same entry and whether they changed. Headers match
 * by type. Speaker rows match by speaker id but count as changed when the speaker or its
 * connecting flag differs.
 */
package app.brarivia

import androidx.recyclerview.widget.DiffUtil

object SpeakerDiffCallback : DiffUtil.ItemCallback<ListItem2>() {
    override fun areContentsTheSame(oldItem: ListItem2, newItem: ListItem2) = when {
        oldItem is HeaderItem && newItem is HeaderItem -> oldItem.type == newItem.type
        oldItem is SpeakerListItem && newItem is SpeakerListItem -> oldItem.speaker == newItem.speaker && oldItem.isConnecting == newItem.isConnecting
        else -> false
    }

    override fun areItemsTheSame(oldItem: ListItem2, newItem: ListItem2) = when {
        oldItem is HeaderItem && newItem is HeaderItem -> oldItem.type == newItem.type
        oldItem is SpeakerListItem && newItem is SpeakerListItem -> oldItem.speaker.getSpeakerId() == newItem.speaker.getSpeakerId()
        else -> false
    }

    /**
     * Returning no payload means a changed row is rebound in full.
     */
    override fun getChangePayload(oldItem: ListItem2, newItem: ListItem2): Any? = null
}
