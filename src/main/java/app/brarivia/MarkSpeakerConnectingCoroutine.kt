/*
 * Flags the list row for a given speaker as connecting and redraws only that row. If no row holds
 * that speaker, nothing changes.
 */
package app.brarivia

import app.speakers.SpeakerOption
import app.ui.binding.BrariViaBinding

internal fun BrariViaBinding.markSpeakerConnecting(speaker: SpeakerOption) {
    val adapter = speakersOnNetworkList.adapter as SpeakersOnNetworkListAdapter
    val index = adapter.currentList.indexOfFirst { it is SpeakerListItem && it.speaker == speaker }
    if (index > -1) {
        (adapter.currentList[index] as? SpeakerListItem)?.isConnecting = true

        adapter.notifyItemChanged(index)
    }
}
