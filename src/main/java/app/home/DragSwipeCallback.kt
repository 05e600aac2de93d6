/*
 * Handles drag-to-reorder for two lists: the home content list (kind 0, built from a HomeFragment)
 * and the play queue (kind 1, built from a PlayQueueDialogFragment), picking behaviour in each
 * override by kind. A drag starts in onSelectedChanged, which records the start position in
 * pendingFromPosition and lifts the row. onMove then reorders only what is on screen, once for
 * each step of the drag. clearView runs on drop and sends a single from/to pair to the owning
 * fragment's view model, then clears the shared position. Swiping is off in every case, because
 * the swipe directions passed up are 0.
 */
package app.home

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.dravovex.connect.R
import com.dravovex.connect.player.playqueue.PlayQueueAdapter
import playqueue.PlayQueueDialogFragment
import java.util.Collections
import logging.Logger

/**
 * The kind value is fixed by the public constructors. dragDirs is used both for the superclass and
 * for the flags built in getMovementFlags.
 */
class DragSwipeCallback private constructor(
    private val kind: Int,
    private val fragment: Fragment,
    private val dragDirs: Int,
) : ItemTouchHelper.SimpleCallback(dragDirs, 0) {

    /**
     * Upper limit, in pixels, for each auto-scroll step in interpolateOutOfBoundsScroll.
     */
    private val maxScrollSpeed = fragment.resources.getDimensionPixelSize(R.dimen.max_scroll_speed)
    /**
     * -1 means no drag is in progress. It is set when a drag starts and is read and reset in
     * clearView.
     */
    private var pendingFromPosition = -1

    /**
     * Play queue rows can be dragged in all four directions. isLongPressDragEnabled is false for
     * this kind, so a long press alone does not start a drag.
     */
    constructor(fragment: PlayQueueDialogFragment) : this(
        1,
        fragment,
        ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.START or ItemTouchHelper.END
    )
    /**
     * Home rows move only vertically.
     */
    constructor(fragment: HomeFragment) : this(0, fragment, ItemTouchHelper.UP or ItemTouchHelper.DOWN)

    override fun canDropOver(
        recyclerView: RecyclerView,
        current: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder,
    ): Boolean = when (kind) {
        // A home row may not be dropped onto a HomeViewHolder row.
        0 -> target !is HomeViewHolder
        else -> true
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        when (kind) {
            0 -> {
                super.clearView(recyclerView, viewHolder)
                Logger.log("Move from before clear $pendingFromPosition")

                // The move is saved only here, once per drop, and not on each onMove step. Without
                // a recorded start position there is nothing to save.
                if (pendingFromPosition > -1) {
                    val toPosition = viewHolder.bindingAdapterPosition
                    Logger.log("Move $pendingFromPosition to $toPosition ($viewHolder)")

                    // bindingAdapterPosition is -1 when the holder is no longer bound to an
                    // adapter position, so no move is sent in that case.
                    if (toPosition > -1) {
                        (fragment as HomeFragment).viewModel.moveItemInSection(
                            pendingFromPosition,
                            toPosition
                        )
                    }
                }
                // Reset so that a later clearView without a new drag does not save the same move
                // again.
                pendingFromPosition = -1
                viewHolder.itemView.apply {
                    ViewCompat.setElevation(this, 0f)
                    // Removes the highlight colour applied in onSelectedChanged.
                    setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))
                }
            }
            else -> {
                super.clearView(recyclerView, viewHolder)
                if (pendingFromPosition > -1) {
                    val toPosition = viewHolder.bindingAdapterPosition
                    Logger.log("Move $pendingFromPosition to $toPosition")

                    if (toPosition > -1) {
                        (fragment as PlayQueueDialogFragment).viewModel.moveQueueItem(
                            pendingFromPosition,
                            toPosition
                        )
                    }
                }
                pendingFromPosition = -1
                viewHolder.itemView.apply {
                    ViewCompat.setElevation(this, 0f)
                }
            }
        }
    }

    override fun interpolateOutOfBoundsScroll(
        recyclerView: RecyclerView,
        viewSize: Int,
        viewSizeOutOfBounds: Int,
        totalSize: Int,
        msSinceStartScroll: Long
    ): Int {
        // Caps the auto-scroll step while an item is dragged past the edge.
        val scroll = super.interpolateOutOfBoundsScroll(
            recyclerView,
            viewSize,
            viewSizeOutOfBounds,
            totalSize,
            msSinceStartScroll
        )
        // For example, if the default step is 120 and the cap is 40, the result is 40. Negative
        // steps are always at or below the cap, so they pass through unchanged.
        return if (scroll <= maxScrollSpeed) scroll else maxScrollSpeed
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        return when (kind) {
            // Returning 0 makes HomeViewHolder and StaticItemViewHolder rows impossible to drag.
            0 -> if (viewHolder is HomeViewHolder || viewHolder is StaticItemViewHolder) 0 else makeMovementFlags(dragDirs, 0)
            else -> makeMovementFlags(dragDirs, 0)
        }
    }

    override fun isLongPressDragEnabled(): Boolean {
        return when (kind) {
            0 -> true
            else -> false
        }
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean = when (kind) {
        0 -> {
            val adapter = recyclerView.adapter as HomeContentAdapter
            val fromPosition = viewHolder.bindingAdapterPosition
            val toPosition = target.bindingAdapterPosition
            Logger.log("Move UI from $fromPosition to $toPosition")
            // The adapter's list is copied because it is not edited in place; the copy is then
            // submitted. Collections.swap exchanges only the two entries, so dragging from 2 to 3
            // swaps rows 2 and 3.
            val currentList = adapter.currentList.toMutableList()
            Collections.swap(currentList, fromPosition, toPosition)
            adapter.submitList(currentList)
            true
        }
        else -> {
            val adapter = recyclerView.adapter as PlayQueueAdapter
            val fromPosition = viewHolder.bindingAdapterPosition
            val toPosition = target.bindingAdapterPosition
            // Only notifies the adapter that the rows moved; it does not reorder the adapter's
            // data. The stored order changes through moveQueueItem in clearView.
            adapter.notifyItemMoved(fromPosition, toPosition)
            true
        }
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // Swiping is not enabled for either list.
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        when (kind) {
            0 -> {
                // viewHolder is null when a drag ends, so only the start of a drag is handled
                // here.
                if (viewHolder != null && actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                    pendingFromPosition = viewHolder.bindingAdapterPosition
                    viewHolder.itemView.apply {
                        Logger.log("Move from $pendingFromPosition")
                        setBackgroundColor(ContextCompat.getColor(context, R.color.zumthor))
                        ViewCompat.setElevation(this, 20f)
                    }
                }
            }
            else -> {
                if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                    // This branch uses !! and expects a non-null holder whenever the state is
                    // drag.
                    pendingFromPosition = viewHolder!!.bindingAdapterPosition
                    viewHolder.itemView.apply {
                        ViewCompat.setElevation(this, 20f)
                    }
                }
            }
        }
    }
}
