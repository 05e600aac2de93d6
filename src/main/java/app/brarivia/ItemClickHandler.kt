package app.brarivia

import app.speakers.SpeakerOption

/**
 * kind 0 treats clicks as speaker selection, 1 long clicks (which may have no handler), and any
 * other value opens speaker info. The position must be within currentList, or get throws.
 */
class ItemClickHandler(private val adapter: SpeakersOnNetworkListAdapter, private val kind: Int) : (Int) -> Unit {
    fun onItemClicked(i: Int) {
        when (kind) {
            0 -> {
                (adapter.currentList.get(i) as? SpeakerListItem)?.let {
                    val speaker: SpeakerOption = it.speaker
                    adapter.onSpeakerClick(speaker)
                }
            }
            1 -> {
                (adapter.currentList.get(i) as? SpeakerListItem)?.let {
                    adapter.onSpeakerLongClick?.invoke(it.speaker)
                }
            }
            else -> {
                (adapter.currentList.get(i) as? SpeakerListItem)?.let {
                    adapter.onSpeakerInfoClick(it.speaker)
                }
            }
        }
    }

    override fun invoke(position: Int) {
        onItemClicked(position)
    }
}
