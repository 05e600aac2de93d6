package app.brarivia

import app.speakers.SpeakerOption
import app.ui.binding.BrariViaBinding

internal fun BrariViaBinding.markSpeakerConnecting(speaker: SpeakerOption) {
    val adapter = speakersList.adapter as SpeakersOnNetworkListAdapter
    val asyncListDiffer = (adapter).differ
    // A speaker not in the current list is ignored. Otherwise its item is flagged in place and the
    // row redrawn.
    val index = asyncListDiffer.currentList.indexOfFirst { it is SpeakerListItem && it.speaker == speaker }
    if (index > -1) {
        (asyncListDiffer.currentList[index] as? SpeakerListItem)?.isConnecting = true

        adapter.notifyItemChanged(index)
    }
}
