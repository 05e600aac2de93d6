/*
 * Captures the arguments of one of two composable calls in a (Composer, Int) function so that call
 * can be replayed later. Each constructor fixes mode and writes its typed arguments into shared
 * untyped fields. invoke hands off to render, which switches on mode, casts content and state back
 * to the types that constructor took, and calls SourcesPanels.SourcesPanel or
 * FrameTimingsHistory.showSecondaryNav with the stored flags. The composerFlags argument is passed
 * along but never read.
 */
package app.home3

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.actions.ActionItem
import app.home.SectionHolder
import app.nav.NavState
import app.sources.SourcesPanels
import app.widgets.FrameTimingsHistory
import inputsource.ContentKey
import kotlin.jvm.internal.Lambda

/**
 * Restart lambdas: mode 0 recomposes the sources panel, mode 1 the secondary navigation.
 */
@Suppress("UNCHECKED_CAST")
class ContentHost : Lambda<Unit>, Function2<Composer, Int, Unit> {
    /**
     * Written only by the constructors: 1 by the NavState one and 0 by the SectionHolder one.
     * render's casts hold only because of this pairing.
     */
    @JvmField val mode: Int
    @JvmField val modifier: Modifier
    /**
     * Holds a NavState when mode is 1, with an ActionItem in state. Holds a SectionHolder when
     * mode is 0, with a (ContentKey) -> Unit callback in state.
     */
    @JvmField val content: Any?
    @JvmField val state: Any?
    @JvmField val flags: Int
    @JvmField val onClick: (() -> Unit)?
    @JvmField val enabled: Boolean
    /**
     * Forwarded after bit 1 is ORed in and the result passes through updateChangedFlags; changed2
     * is forwarded untouched.
     */
    @JvmField val changed: Int
    @JvmField val changed2: Int

    constructor(
        modifier: Modifier,
        content: NavState,
        state: ActionItem,
        flags: Int,
        onClick: (() -> Unit)?,
        enabled: Boolean,
        changed: Int,
        changed2: Int,
    ) : super(2) {
        this.mode = 1
        this.modifier = modifier
        this.content = content
        this.state = state
        this.flags = flags
        this.onClick = onClick
        this.enabled = enabled
        this.changed = changed
        this.changed2 = changed2
    }

    /**
     * Takes enabled before flags, unlike the other constructor; render keeps each callee's own
     * argument order.
     */
    constructor(
        modifier: Modifier,
        content: SectionHolder,
        enabled: Boolean,
        flags: Int,
        state: (ContentKey) -> Unit,
        onClick: (() -> Unit)?,
        changed: Int,
        changed2: Int,
    ) : super(2) {
        this.mode = 0
        this.modifier = modifier
        this.content = content
        this.enabled = enabled
        this.flags = flags
        this.state = state
        this.onClick = onClick
        this.changed = changed
        this.changed2 = changed2
    }

    fun render(
        composer: Composer,
        composerFlags: Int,
    ) {
        when (mode) {
            0 -> {
                SourcesPanels.SourcesPanel(
                    modifier,
                    content as SectionHolder,
                    enabled,
                    flags,
                    state as (ContentKey) -> Unit,
                    onClick,
                    composer,
                    updateChangedFlags(changed or 1),
                    changed2
                )
                return
            }
            else -> {
                FrameTimingsHistory.showSecondaryNav(
                    modifier,
                    content as NavState,
                    state as ActionItem,
                    flags,
                    onClick,
                    enabled,
                    composer,
                    updateChangedFlags(changed or 1),
                    changed2
                )
                return
            }
        }
    }

    /**
     * Both branches call render, which does the real switch on mode.
     */
    override fun invoke(
        composer: Composer,
        composerFlags: Int,
    ) {
        when (mode) {
            0 -> render(composer, composerFlags)
            else -> render(composer, composerFlags)
        }
    }
}
