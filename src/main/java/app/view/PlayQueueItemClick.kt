package app.view

import androidx.recyclerview.widget.RecyclerView
import app.playqueue2.PlayQueueUiItem

/**
 * A click on a queue row's check: hands the row's item to the callback.
 */
class PlayQueueItemClick(
    private val item: PlayQueueUiItem,
    private val holder: RecyclerView.ViewHolder,
    private val callback: (PlayQueueUiItem) -> Unit,
    private val kind: Int
) : () -> Unit {
    override fun invoke() = callback(item)
}
