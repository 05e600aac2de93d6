/*
 * Clickable span that keeps the default link styling from the parent class but turns the underline
 * off.
 */
package app.common

import android.text.TextPaint
import android.view.View

class UnderlineFreeClickableSpan(
    clickListener: View.OnClickListener
) : ClickableLinkSpan(clickListener) {

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = false
    }
}
