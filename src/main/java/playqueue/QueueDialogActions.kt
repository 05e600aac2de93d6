package playqueue

import android.annotation.SuppressLint
import app.playqueue2.PlayQueueUiItem
import app.speaker5.SpeakerConnection
import com.dravovex.connect.R

/** Once the dialog shows, scrolls the list to the track that plays. */
class DialogStartedAction(private val fragment: PlayQueueDialogFragment) {
    suspend fun invoke() = ScrollToCurrentItem(fragment).scroll()
}

/** Fills the list and its count; an empty queue closes the dialog. */
class ShowQueueItemsAction(private val fragment: PlayQueueDialogFragment, private val adapter: PlayQueueAdapter) {
    @SuppressLint("NotifyDataSetChanged")
    fun invoke(items: List<PlayQueueUiItem>) {
        fragment.binding.toolbar.title = fragment.getString(R.string.playqueue_tracks_count, items.size)
        adapter.items = ArrayList(items)
        adapter.notifyDataSetChanged()
        if (items.isEmpty()) fragment.dismiss()
    }
}

/** Shows the edit menu items in edit mode and the edit entry outside it. */
class EditModeAction(private val fragment: PlayQueueDialogFragment) {
    fun invoke(state: Pair<List<PlayQueueUiItem>, Boolean>) {
        val (items, editing) = state
        val menu = fragment.binding.toolbar.menu
        val selected = items.count { it.isSelected }
        menu.findItem(R.id.edit_queue).isVisible = !editing && items.isNotEmpty()
        menu.findItem(R.id.select_all).isVisible = editing && selected < items.size
        menu.findItem(R.id.deselect_all).isVisible = editing && selected > 0
        menu.findItem(R.id.edit_queue_remove).isVisible = editing && selected > 0
    }
}

/** Closes the dialog when the speaker is no longer connected. */
class SpeakerStateAction(private val fragment: PlayQueueDialogFragment) {
    fun invoke(speaker: SpeakerConnection?) {
        if (speaker == null) fragment.dismiss()
    }
}
