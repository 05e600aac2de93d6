/*
 * Emits one clickable box for a source and places the source tile inside it. It remembers an
 * interaction source and rebuilds the click action only when the callback or the source changes.
 * It then sets up the layout node and hands the tile an icon lambda from SourceLambdas mode 0. The
 * icon's active flag, whether clicks are enabled and the tile's alpha all come from the captured
 * flags, and the groups close in reverse order of opening.
 */
package app.home3

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.rememberBoxMeasurePolicy
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.modifierMaterializerOf
import androidx.compose.ui.node.ComposeUiNode
import app.actions.ActionLambdas
import app.collections.util.AppHelpers
import inputsource.ContentKey
import kotlin.jvm.internal.Lambda

/**
 * Content of one source row inside `ScaleVisibility`: a clickable box holding the source tile.
 */
@Suppress("UNCHECKED_CAST")
class SourceRowContent(
    @JvmField val enabled: Boolean,
    @JvmField val onSelect: (ContentKey) -> Unit,
    @JvmField val source: ContentKey,
    @JvmField val activeSource: ContentKey?,
    @JvmField val isLocked: Boolean,
    @JvmField val width: Float,
    @JvmField val highlighted: Boolean,
    @JvmField val label: String,
    @JvmField val showIndicator: Boolean,
) : Lambda<Unit>(3), Function3<Any?, Composer, Int, Unit> {
    /**
     * There is no skip check here: scope and changed are not read, so the body runs every time the
     * lambda is invoked.
     */
    override fun invoke(
        scope: Any?,
        composer: Composer,
        changed: Int,
    ) {
        val modifier = Modifier
        composer.startReplaceableGroup(-509152882)
        val remembered = composer.rememberedValue()
        val empty = Composer.Empty
        // Created once while the slot is empty and read back on later passes, so the same
        // interaction source is reused across recompositions.
        val interactionSource = (
            if (remembered == empty) {
                MutableInteractionSource().also { composer.updateRememberedValue(it) }
            } else {
                remembered
            }
            ) as MutableInteractionSource
        composer.endReplaceableGroup()
        val indication = rememberRipple(false, 0.0F, composer, 6, 6)
        composer.startReplaceableGroup(-509152713)
        // The click action is rebuilt when onSelect is a different instance, when source changed,
        // or when nothing is remembered yet; otherwise the stored one is reused.
        val invalid = composer.changedInstance(onSelect) or composer.changed(source)
        var onClick = composer.rememberedValue()
        if (invalid || onClick == empty) {
            onClick = ActionLambdas(25, onSelect, source)
            composer.updateRememberedValue(onClick)
        }
        composer.endReplaceableGroup()
        // enabled turns clicking off as a whole; the two null arguments leave the click label and
        // role unset.
        val clickableModifier = modifier.clickable(interactionSource, indication, enabled, null, null, onClick as () -> Unit)
        composer.startReplaceableGroup(733328855)
        val measurePolicy = rememberBoxMeasurePolicy(Alignment.TopStart, false, composer)
        composer.startReplaceableGroup(-1323940314)
        val compositeKeyHash = composer.compoundKeyHash
        val localMap = composer.currentCompositionLocalMap
        val factory = ComposeUiNode.Constructor
        val materializer = modifierMaterializerOf(clickableModifier)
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
        // The key hash is applied only on insertion or when it changed.
        if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
            composer.updateRememberedValue(compositeKeyHash)
            composer.apply(compositeKeyHash, setCompositeKeyHash)
        }
        materializer.invoke(SkippableUpdater<ComposeUiNode>(composer), composer, 0)
        composer.startReplaceableGroup(2058660585)
        // The icon is shown as active only for the current source when it is not locked.
        val isActive = source == activeSource && !isLocked
        composer.startReplaceableGroup(-1375776993)
        // isActive becomes the enabled flag of SourceLambdas, which chooses the active drawable
        // and colour.
        val icon = composableLambda(composer, -1468175198, SourceLambdas(0, source, isActive))
        composer.endReplaceableGroup()
        // Full opacity only when highlighted and enabled both hold. Example: highlighted true with
        // enabled false gives alpha 0.38.
        AppHelpers.SourceTile(
            androidx.compose.foundation.layout.c_2.j(modifier, width)
                .alpha(if (highlighted && enabled) 1.0F else 0.38F),
            label,
            icon,
            showIndicator,
            composer,
            0,
            0
        )
        // Closes the inner group, the node and the two outer groups, in reverse of their opening.
        composer.endReplaceableGroup()
        composer.endNode()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
    }
}
