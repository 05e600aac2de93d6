/*
 * Starts a drag of its view holder on the adapter as soon as a touch goes down. It returns true,
 * so it consumes every touch event.
 */
package playqueue

import android.view.MotionEvent
import android.view.View

class PlayQueueItemTouchListener(private val owner: PlayQueueAdapter, private val viewHolder: QueueItemHolder) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            owner.onStartDrag(viewHolder)
        }
        return true
    }
}
