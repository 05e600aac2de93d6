package app.common

import android.view.View

/**
 * Drops any click that arrives within intervalMillis of the last accepted click.
 */
class DebouncedClickListener(
    private val target: View.OnClickListener,
    private val intervalMillis: Long,
) : View.OnClickListener {
    var lastClickTime: Long = 0

    override fun onClick(v: View) {
        // The test is strictly greater. With an interval of 500 and a last click at 1000, a click
        // at 1500 is dropped and one at 1501 passes. Because lastClickTime starts at 0, the first
        // click always passes.
        if (System.currentTimeMillis() - lastClickTime > intervalMillis) {
            lastClickTime = System.currentTimeMillis()
            target.onClick(v)
        }
    }
}
