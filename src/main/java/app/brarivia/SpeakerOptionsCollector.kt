/*
 * Renders a Speakers value into the list. It toggles the list or the empty view, builds header and
 * speaker rows, and carries the old selection over before submitting the new rows to the adapter.
 */
package app.brarivia

import androidx.core.view.isVisible
import app.logging.Logger3
import app.speakers.ConnectionState
import app.speakers.Speakers
import app.ui.binding.BrariViaBinding
import com.dravovex.connect.R
import kotlinx.coroutines.flow.FlowCollector

class SpeakerOptionsCollector(
    private val binding: BrariViaBinding,
    private val adapter: SpeakersOnNetworkListAdapter,
) : FlowCollector<Speakers> {

    override suspend fun emit(value: Speakers) {
        val mySpeakers = value.mySpeakers
        val nearbySpeakers = value.nearbySpeakers

        // The list and the empty view are always set opposite to each other, and the empty view
        // shows only when both groups are empty.
        val shouldHideList = mySpeakers.isEmpty() && nearbySpeakers.isEmpty()
        binding.speakersOnNetworkList.isVisible = !shouldHideList
        binding.emptyView.isVisible = mySpeakers.isEmpty() && nearbySpeakers.isEmpty()

        Logger3.debug("BrariViaFragment adapter setSpeakerOptions $mySpeakers $nearbySpeakers")

        // Each header appears only above a non-empty group. For example, one speaker of mine and
        // no nearby speakers gives [my speakers header, that speaker].
        val items = ArrayList<ListItem2>()
        if (mySpeakers.isNotEmpty()) {
            items.add(HeaderItem(R.string.speaker_list_header_my_speakers))
        }
        items.addAll(mySpeakers.map { SpeakerListItem(it) })
        if (nearbySpeakers.isNotEmpty()) {
            items.add(HeaderItem(R.string.speaker_list_header_nearby_speakers))
        }
        items.addAll(nearbySpeakers.map { SpeakerListItem(it) })
        // The old selection is read from adapter.currentList before submitList replaces it, then
        // matched by speaker id in the new rows.
        if (adapter.isSelectionEnabled()) {
            // Keep the previously selected speaker selected in the new list
            val selectedSpeaker = (adapter.currentList
                .firstOrNull { it is SpeakerListItem && it.isSelected } as? SpeakerListItem)?.speaker
            // A selected speaker with a null id never matches, so the index stays -1 and nothing
            // is re-selected.
            val index = items.indexOfFirst {
                it is SpeakerListItem && selectedSpeaker?.getSpeakerId() != null && it.speaker.getSpeakerId() == selectedSpeaker.getSpeakerId()
            }
            if (index > -1) {
                val item = items[index] as? SpeakerListItem
                // A matched speaker that is now CONNECTED is left unselected.
                if (item != null && item.speaker.status != ConnectionState.CONNECTED) {
                    item.isSelected = true
                }
            }
        }
        // The adapter receives the rebuilt rows with any restored selection flag already set.
        adapter.submitList(items)
    }

}
