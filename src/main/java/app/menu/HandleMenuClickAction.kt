package app.menu

import android.view.MenuItem
import com.dravovex.connect.R
import playqueue.PlayQueueAdapter
import playqueue.PlayQueueDialogFragment

/**
 * The play queue toolbar's menu: enter edit mode, select or deselect every row, remove the
 * selected rows.
 */
class HandleMenuClickAction(private val fragment: PlayQueueDialogFragment, private val adapter: PlayQueueAdapter) {
    fun invoke(menuItem: MenuItem): Boolean {
        val session = fragment.viewModel
        when (menuItem.itemId) {
            R.id.edit_queue -> session.isEditing.value = true
            R.id.select_all -> session.selectedItems.value = adapter.items.withIndex().associate { it.index to it.value }
            R.id.deselect_all -> session.selectedItems.value = emptyMap()
            R.id.edit_queue_remove -> session.removeSelected()
            else -> return false
        }
        return true
    }
}
