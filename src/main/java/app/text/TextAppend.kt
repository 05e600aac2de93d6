package app.text

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import androidx.lifecycle.LifecycleOwner
import app.span.LinkAction
import com.dravovex.connect.utils.clickListener

/**
 * Appends the string [resId] to [text]; with an [action] the appended part is a link that runs
 * it. [separate] puts a space between a non-empty [text] and the new part.
 */
fun appendStringRes(text: CharSequence, context: Context, resId: Int, action: LinkAction?, separate: Boolean): CharSequence {
    val builder = SpannableStringBuilder(text)
    if (separate && builder.isNotEmpty()) builder.append(' ')
    val start = builder.length
    builder.append(context.getString(resId))
    if (action != null) builder.setSpan(action, start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return builder
}

/** A link that runs [onClick], throttled like the app's buttons while [owner] lives. */
fun linkAction(onClick: () -> Unit, owner: LifecycleOwner): LinkAction = LinkAction(clickListener(onClick, owner))
