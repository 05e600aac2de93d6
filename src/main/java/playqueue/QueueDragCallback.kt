/*
 * Records the row a drag starts from and moves the row on screen at each step. On release it
 * compares the start and end rows and sends a single move to the view model.
 */
package playqueue

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Drags rows of the play queue from their thumb; only the rows move while dragging, and the speaker
 * is told about the move once, on drop.
 */
class QueueDragCallback(private val fragment: PlayQueueDialogFragment) :
    ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {

    /**
     * Holds -1 while no drag is in progress, and is reset after every release.
     */
    private var fromPosition = -1

    /**
     * With long press off, ItemTouchHelper starts a drag only through its startDrag call.
     */
    override fun isLongPressDragEnabled(): Boolean = false

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        recyclerView.adapter?.notifyItemMoved(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)
        return true
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        if (viewHolder != null && actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            fromPosition = viewHolder.bindingAdapterPosition
        }
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        val toPosition = viewHolder.bindingAdapterPosition
        // Skips a drop on the starting row, and positions of -1 (NO_POSITION). For example,
        // dragging row 2 to row 5 sends moveQueueItem(2, 5).
        if (fromPosition > -1 && toPosition > -1 && toPosition != fromPosition) {
            fragment.viewModel.moveQueueItem(fromPosition, toPosition)
        }
        fromPosition = -1
    }

    /**
     * The swipe directions are 0, so no swipe ever reaches here.
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
}
