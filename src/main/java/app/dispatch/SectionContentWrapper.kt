package app.dispatch

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.ui.SectionContent
import kotlin.jvm.internal.Lambda

/** Recomposes [SectionContent] with the arguments it was first called with. */
class SectionContentWrapper(
    val value: Int,
    val changed: Int,
    val flag: Boolean,
) : Lambda<Unit>(2), (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changedFlags: Int) {
        // Setting bit 0 of changed forces SectionContent to recompose instead of skipping.
        SectionContent(value, flag, composer, updateChangedFlags(changed or 1))
    }
}
