/*
 * Wraps a View.OnClickListener as a ClickableSpan. onClick is final, so subclasses can change only
 * the styling.
 */
package app.common

import android.text.style.ClickableSpan
import android.view.View

open class ClickableLinkSpan(
    val listener: View.OnClickListener
) : ClickableSpan() {

    final override fun onClick(widget: View) {
        listener.onClick(widget)
    }
}
