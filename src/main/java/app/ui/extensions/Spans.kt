package app.ui.extensions

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.common.ClickableLinkSpan

/**
 * This text with [span] over the first occurrence of [part]; the whole text stays plain when
 * [part] does not occur, as a translation may word it differently.
 */
fun String.spanPart(part: String, span: Any): SpannableStringBuilder {
    val builder = SpannableStringBuilder(this)
    val start = indexOf(part)
    if (start >= 0) {
        builder.setSpan(span, start, start + part.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    return builder
}

/**
 * A link that runs [onClick] only while [owner] is started: a tap that reaches a text view whose
 * screen is already going away does nothing.
 */
fun clickableSpan(onClick: () -> Unit, owner: LifecycleOwner): ClickableSpan =
    ClickableLinkSpan(View.OnClickListener {
        if (owner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) onClick()
    })
