/*
 * Emits one animated row per source item. For each item it decides whether the row is enabled and
 * visible, then hands those values with the shared callbacks to a SourceRowContent lambda.
 */
package app.home3

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import app.home.SectionHolder
import app.home.SourceItem
import app.collections.util.AppHelpers
import inputsource.ContentKey
import kotlin.jvm.internal.Lambda

class SourceList(
    @JvmField val sources: List<SourceItem<ContentKey>>,
    @JvmField val state: SectionHolder,
    @JvmField val activeSource: ContentKey?,
    @JvmField val onSelect: (ContentKey) -> Unit,
    @JvmField val isStandby: Boolean,
    @JvmField val width: Float,
    @JvmField val highlighted: Boolean,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // Skips the loop only when the masked changed bits equal 2 and the composer is skipping.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            for (item in sources) {
                val source = item.source
                val label = AppHelpers.stringOf(source.id, composer)
                // visible is false for sources listed in state.hidden. It becomes
                // SourceRowContent's highlighted value, which that class uses for the tile's
                // alpha.
                val visible = !state.hidden.contains(source)
                // Every row is enabled when no source is active or when state.standby holds;
                // otherwise all rows are disabled together.
                val enabled = activeSource == null || state.standby
                AppHelpers.ScaleVisibility(
                    null,
                    !item.selected,
                    composableLambda(
                        composer,
                        1936850681,
                        SourceRowContent(enabled, onSelect, source, activeSource, isStandby, width, visible, label, highlighted)
                    ),
                    composer,
                    384,
                    1
                )
            }
        }
    }
}
