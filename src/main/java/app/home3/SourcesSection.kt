/*
 * Packs the arguments of one of two composable calls into shared fields and replays the chosen
 * call when invoked with a composer. What each field means depends on mode: flags is a text colour
 * in mode 0 but a changed-flags value in mode 1. source, items, holder and handler also hold
 * different types per mode, so render's casts rely on the mode the constructor set. Mode 0 wraps
 * an ExpandableControls lambda in AppHelpers.BoundedControls, while mode 1 calls
 * AppHelpers.ActionPanel directly.
 */
package app.home3

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.home.SectionHolder
import app.home.SourceItem
import app.panel.PanelModel
import app.collections.util.AppHelpers
import inputsource.ContentKey
import java.util.concurrent.atomic.AtomicReference
import kotlin.jvm.internal.Lambda

/**
 * Holds two composable lambdas: mode 0 builds the bounded sources controls, mode 1 restarts the action panel.
 */
@Suppress("UNCHECKED_CAST")
class SourcesSection : Lambda<Unit>, Function2<Composer, Int, Unit> {
    @JvmField val mode: Int
    @JvmField val source: Any?
    @JvmField val onExpand: (() -> Unit)?
    @JvmField val flags: Int
    /**
     * Holds a source list in mode 0 and an AtomicReference in mode 1.
     */
    @JvmField val items: Any?
    @JvmField val holder: Any?
    @JvmField val handler: Function<*>?
    @JvmField val enabled: Boolean
    @JvmField val showHint: Boolean

    constructor(
        source: ContentKey?,
        onExpand: (() -> Unit)?,
        textColor: Int,
        sources: List<SourceItem<ContentKey>>,
        state: SectionHolder,
        onSelect: (ContentKey) -> Unit,
        enabled: Boolean,
        showHint: Boolean,
    ) : super(2) {
        this.mode = 0
        this.source = source
        this.onExpand = onExpand
        this.flags = textColor
        this.items = sources
        this.holder = state
        this.handler = onSelect
        this.enabled = enabled
        this.showHint = showHint
    }

    /**
     * Stores the panel model in source, the reference in items, first in holder, second in handler
     * and changed in flags.
     */
    constructor(
        enabled: Boolean,
        onClick: (() -> Unit)?,
        model: PanelModel,
        showHint: Boolean,
        reference: AtomicReference<*>,
        first: () -> Unit,
        second: () -> Unit,
        changed: Int,
    ) : super(2) {
        this.mode = 1
        this.enabled = enabled
        this.onExpand = onClick
        this.source = model
        this.showHint = showHint
        this.items = reference
        this.holder = first
        this.handler = second
        this.flags = changed
    }

    fun render(
        composer: Composer,
        changed: Int,
    ) {
        when (mode) {
            0 -> {
                // Mode 0 skips only when the masked changed bits equal 2 and the composer is
                // skipping.
                if ((changed and 0xb) == 2) {
                    if (composer.skipping) {
                        composer.skipToGroupEnd()
                        return
                    }
                }
                val modifier = Modifier
                val padding = 16f
                // The ExpandableControls lambda gets the stored fields cast back, with flags
                // passed on as its textColor.
                AppHelpers.BoundedControls(
                    androidx.compose.foundation.layout.a_2.r(modifier, padding, 0.0F, padding, 10, 2),
                    composableLambda(
                        composer,
                        877315849,
                        ExpandableControls(
                            source as ContentKey?,
                            onExpand,
                            flags,
                            items as List<SourceItem<ContentKey>>,
                            holder as SectionHolder,
                            handler as (ContentKey) -> Unit,
                            enabled,
                            showHint
                        )
                    ),
                    composer,
                    54,
                    0
                )
                return
            }
            else -> {
                // Mode 1 never checks skipping and ignores the changed argument; it uses the
                // stored flags with bit 1 ORed in instead.
                AppHelpers.ActionPanel(
                    enabled,
                    onExpand,
                    source as PanelModel,
                    showHint,
                    items as AtomicReference<*>,
                    holder as () -> Unit,
                    handler as () -> Unit,
                    composer,
                    updateChangedFlags(flags or 1)
                )
                return
            }
        }
    }

    /**
     * Both branches reach render, which performs the mode switch.
     */
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        when (mode) {
            0 -> render(composer, changed)
            else -> render(composer, changed)
        }
    }
}
