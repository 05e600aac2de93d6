/*
 * Adapts a callback taking Any? to View.OnClickListener so it can be attached to a view or to
 * clickable text; the mode integer only decides which argument reaches the callback.
 */
package app.customradio.ui

import android.view.View

internal class ClickHandler(
    val mode: Int,
    val callback: (Any?) -> Unit
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (mode) {
            0 -> callback(view)
            1 -> callback(view)
            2 -> callback(view)
            3 -> callback(view)
            4 -> callback(view)
            // This mode's callback is invoked without the clicked view
            5 -> callback(Unit)
            6 -> callback(view)
            else -> callback(view)
        }
    }
}
