package app.compose2

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View

/** A tappable span that runs [onClick]; [context] is the screen it is shown on. */
fun linkSpan(onClick: () -> Any?, context: Context): ClickableSpan = object : ClickableSpan() {
    override fun onClick(widget: View) {
        onClick()
    }
}

/** [text] followed by [link], which carries [span]. */
fun buildTextWithLink(text: String, link: String, span: Any): CharSequence =
    SpannableStringBuilder(text).append(link, span, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
