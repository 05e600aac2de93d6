/*
 * Function object that renders LabeledContent with the stored text, size, color, style flag and
 * inner content, passing the composer along.
 */
package app.home3

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.compose2.LabeledContent

class ComposableTextLambda(
    private val text: String,
    private val textSize: Float,
    private val textColor: Int,
    private val boldItalic: Boolean,
    private val content: (Composer, Int) -> Unit,
    private val changedFlags: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // The changed argument given at call time is not used; the stored flags, with the lowest
        // bit set, go through updateChangedFlags instead.
        LabeledContent(
            text,
            textSize,
            textColor,
            boldItalic,
            content,
            composer,
            updateChangedFlags(changedFlags or 1)
        )
    }
}
