/*
 * Emits a vertical layout node with two children: the first animates the standby content in and
 * out, and the second is a collapsible block listing the sources. The class is a (scope, Composer,
 * Int) function that captures the selected source, the source list, the holder and the select
 * callback. It forwards most of them into a SourceList lambda that becomes the collapsible body.
 * Groups are opened in a fixed nesting and closed in reverse, so the composer's group stack stays
 * balanced.
 */
package app.home3

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.modifierMaterializerOf
import androidx.compose.ui.node.ComposeUiNode
import app.home.SectionHolder
import app.home.SourceItem
import app.collections.util.AppHelpers
import app.widgets.FrameTimingsHistory
import com.dravovex.connect.R
import inputsource.ContentKey
import kotlin.jvm.internal.Lambda

class ExpandableControls(
    @JvmField val source: ContentKey?,
    @JvmField val onExpand: (() -> Unit)?,
    @JvmField val textColor: Int,
    @JvmField val sources: List<SourceItem<ContentKey>>,
    @JvmField val state: SectionHolder,
    @JvmField val onSelect: (ContentKey) -> Unit,
    @JvmField val enabled: Boolean,
    @JvmField val showHint: Boolean,
) : Lambda<Unit>(3), Function3<Any?, Composer, Int, Unit> {
    override fun invoke(
        scope: Any?,
        composer: Composer,
        changed: Int,
    ) {
        // Skips the whole body only when the masked changed bits equal 16 and the composer is
        // skipping; otherwise the node setup below runs again in full.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val modifier = androidx.compose.animation.a_2.a()
            composer.startReplaceableGroup(-483455358)
            val verticalArrangement = Arrangement.Top
            val measurePolicy = columnMeasurePolicy(Alignment.Start, composer)
            composer.startReplaceableGroup(-1323940314)
            val compositeKeyHash = composer.compoundKeyHash
            val localMap = composer.currentCompositionLocalMap
            val factory = ComposeUiNode.Constructor
            val materializer = modifierMaterializerOf(modifier)
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
            val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
            // The composite key hash is remembered in the slot table and applied to the node only
            // on first insertion or when it differs, so steady recompositions skip that update.
            if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                composer.updateRememberedValue(compositeKeyHash)
                composer.apply(compositeKeyHash, setCompositeKeyHash)
            }
            materializer.invoke(SkippableUpdater<ComposeUiNode>(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)
            // Visible only while source equals ContentKey.STANDBY; any other value, null included,
            // hides it.
            ColumnScopeInstance.AnimatedVisibility(
                source == ContentKey.STANDBY,
                null,
                null,
                null,
                null,
                SourcesSingletons.standbyContent,
                composer,
                1572870,
                30
            )
            val rowWidth = 66f
            // onExpand is never called here; only whether it is null is passed on as a flag.
            // rowWidth is handed both to Collapsible and to SourceList. enabled and showHint land
            // in SourceList's isStandby and highlighted parameters respectively.
            FrameTimingsHistory.Collapsible(
                AppHelpers.stringOf(R.string.home_radio_and_podcasts_expand_hint, composer),
                rowWidth,
                textColor,
                onExpand != null,
                composableLambda(
                    composer,
                    -1326301952,
                    SourceList(sources, state, source, onSelect, enabled, rowWidth, showHint)
                ),
                composer,
                24624
            )
            // Closes the groups opened above in reverse order: the inner replaceable group, then
            // the node, then the two outer groups.
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
        }
    }
}
