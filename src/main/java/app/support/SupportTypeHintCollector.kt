/*
 * Sets the support-type prompt on the fragment's chooseTypeMessage view. The assistantHint flag
 * chooses between a two-part text with a tappable link and a plain string.
 */
package app.support

import android.text.method.LinkMovementMethod
import com.dravovex.connect.R
import app.compose2.buildTextWithLink
import app.compose2.linkSpan

class SupportTypeHintCollector(private val fragment: SupportContactFragment) {

    fun update(assistantHint: Boolean) {
        val hintText = when(assistantHint) {
            true -> buildTextWithLink(
                fragment.getString(R.string.please_select_support_type_with_assistant_part1),
                fragment.getString(R.string.please_select_support_type_with_assistant_part2),
                linkSpan(SupportScreenActions(fragment, 7), fragment.requireContext())
            )
            else -> fragment.getString(R.string.please_select_support_type)
        }
        // LinkMovementMethod makes the link span respond to taps. The binding must be non-null
        // when this runs.
        fragment.binding!!.chooseTypeMessage.apply {
            movementMethod = LinkMovementMethod()
        }.text = hintText
    }

}
