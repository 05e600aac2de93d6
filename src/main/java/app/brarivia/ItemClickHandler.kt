package app.brarivia

import android.view.View
import app.speakers.SpeakerOption

/**
 * kind 0 treats clicks as speaker selection, 1 long clicks (which may have no handler), and any
 * other value opens speaker info. The position must be within currentList, or get throws.
 */
class ItemClickHandler(private val adapter: SpeakersOnNetworkListAdapter, private val kind: Int) : (Int) -> Unit {
    fun onItemClicked(i: Int, anchor: View? = null) {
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
                    // The info action is opened at the button that was tapped.
                    @Suppress("UNCHECKED_CAST")
                    (adapter.onSpeakerInfoClick(it.speaker) as? (View) -> Any)?.invoke(anchor!!)
                }
            }
        }
    }

    override fun invoke(position: Int) {
        onItemClicked(position)
    }
}
