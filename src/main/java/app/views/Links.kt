package app.views

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.View
import app.common.ClickableLinkSpan
import app.common.UnderlineFreeClickableSpan

/**
 * [text], a space and the string [linkRes] as a link that runs [onClick]; [underline] keeps the
 * link's underline, otherwise only its colour marks it.
 */
fun appendLink(text: String, context: Context, linkRes: Int, onClick: () -> Unit, underline: Boolean): CharSequence {
    val link = context.getString(linkRes)
    val listener = View.OnClickListener { onClick() }
    val span = if (underline) ClickableLinkSpan(listener) else UnderlineFreeClickableSpan(listener)
    return SpannableStringBuilder(text).append(' ').apply {
        val start = length
        append(link)
        setSpan(span, start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
