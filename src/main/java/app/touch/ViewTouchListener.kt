/*
 * Touch listener with two behaviors picked by kind. It always returns false, so the view's own
 * touch handling still runs. Kind 0 calls a TapTimingDelegate's onTap on each finger lift and
 * records the tap time. Any other kind sets a BooleanRef to true on touch down.
 */
package app.touch

import android.view.MotionEvent
import android.view.View
import kotlin.jvm.internal.Ref.BooleanRef

class ViewTouchListener(
    val target: Any,
    val kind: Int,
) : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (kind) {
            0 -> {
                val delegate = target as TapTimingDelegate
                // 1 is MotionEvent.ACTION_UP
                if (event.action == 1) {
                    val elapsed = System.currentTimeMillis() - delegate.lastTapTime
                    // If the previous lift was more than 300 ms ago, or the clock moved back,
                    // recentTap is cleared before onTap runs. Lifts 200 ms apart keep it true;
                    // lifts 400 ms apart clear it.
                    if (elapsed < 0 || elapsed > 300) {
                        delegate.recentTap = false
                    }
                    delegate.onTap()
                    delegate.recentTap = true
                    delegate.lastTapTime = System.currentTimeMillis()
                }
            }
            else -> {
                val fromUser = target as BooleanRef
                // 0 is MotionEvent.ACTION_DOWN
                if (event.actionMasked == 0) {
                    fromUser.element = true
                }
            }
        }
        return false
    }
}
