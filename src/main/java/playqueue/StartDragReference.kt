package playqueue

import android.util.Log
import android.view.VelocityTracker
import m3.i0_2
import w4.a2_2
import w4.k0_2
import w4.l0_2

/**
 * Begins a drag for a view holder, but only after two checks, and logs an error instead if either
 * check fails. First, the movement flags passed through k0_2.c must have a nonzero third byte.
 * Second, the holder's a must have the helper's r as its parent. On success, the old velocity
 * tracker t is recycled and replaced with a fresh one, i and h are reset to 0, and q is called
 * with the holder.
 */
class StartDragReference(callback: l0_2) :(a2_2)->Unit {

    private val dragHelper = callback

    override fun invoke(viewHolder: a2_2) {
        val dragCallback = dragHelper.m
        val recyclerView = dragHelper.r
        val dragFlags = dragCallback.e(recyclerView, viewHolder)
        val swipeFlags = dragCallback.b
        // idle flags in the low byte, swipe flags in the second, drag flags in the third
        val movementFlags = (swipeFlags shl 8) or (swipeFlags or dragFlags) or (dragFlags shl 16)

        // For example, dragFlags 3 and swipeFlags 0 give movementFlags 0x030003. Its third byte
        // survives the 0xff0000 mask as long as k0_2.c keeps it, so dragging counts as enabled.
        if ((k0_2.c(movementFlags, i0_2.d(recyclerView)) and 0xff0000) == 0) {
            Log.e(
                "ItemTouchHelper",
                "Start drag has been called but dragging is not enabled"
            )
        } else if (viewHolder.a.parent !== dragHelper.r) {
            Log.e(
                "ItemTouchHelper",
                "Start drag has been called with a view holder which is not a child of "
                                + "the RecyclerView which is controlled by this ItemTouchHelper."
            )
        } else {
            dragHelper.t?.recycle()
            dragHelper.t = VelocityTracker.obtain()
            dragHelper.i = 0f
            dragHelper.h = 0f
            // 2 is the drag action state
            dragHelper.q(viewHolder, 2)
        }
    }
}
