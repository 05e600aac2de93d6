package app.customradio.ui

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import androidx.annotation.StringRes
import app.compose2.ViewExtensions

/**
 * Appends the string [part] to [text] after a space. With a [listener] the part is a link that
 * reports its taps there, drawn [underlined] or not; the view needs a LinkMovementMethod for that.
 */
internal fun ViewExtensions.Companion.appendText(
    text: CharSequence,
    context: Context,
    @StringRes part: Int,
    listener: View.OnClickListener?,
    underlined: Boolean,
): CharSequence {
    val builder = SpannableStringBuilder(text).append(' ')
    val start = builder.length
    builder.append(context.getString(part))
    if (listener != null) {
        builder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = listener.onClick(widget)

            override fun updateDrawState(paint: android.text.TextPaint) {
                super.updateDrawState(paint)
                paint.isUnderlineText = underlined
            }
        }, start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    return builder
}
