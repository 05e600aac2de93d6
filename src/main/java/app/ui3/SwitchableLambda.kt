/*
 * Restart lambda that replays one stored composable call. Each of the three constructors fixes
 * number, which picks the composable: 0 for AnimatedVisibility, 1 for TriStateCheckbox and 2 for
 * Composables.StateRow. Four reference fields are reused across these shapes and cast back in
 * render, so a field's type depends on which constructor built the object.
 */
package app.ui3

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.CheckboxColors
import androidx.compose.material.TriStateCheckbox
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.state.ToggleableState
import items.ListItem
import java.util.concurrent.atomic.AtomicReference
import kotlin.jvm.internal.Lambda
import ui.Composables

/**
 * A restart lambda that recomposes one of several composables, chosen by [number].
 */
class SwitchableLambda : Lambda<Unit>, (Composer, Int) -> Unit {
    val number: Int
    val modifier: Modifier
    /**
     * value holds the enter transition (0), the toggle state (1) or the click callback (2). text
     * holds the exit transition, the click callback or the ListItem. rel holds the label, the
     * interaction source or the AtomicReference. h holds the content, the checkbox colors or the
     * MutableState.
     */
    val value: Any?
    val align: Boolean
    val text: Any?
    val rel: Any?
    val h: Any?
    val ax: Int
    val ay: Int

    constructor(
        modifier: Modifier,
        onClick: () -> Unit,
        align: Boolean,
        item: ListItem,
        reference: AtomicReference<*>,
        state: MutableState<*>,
        ax: Int,
        ay: Int,
    ) : super(2) {
        number = 2
        this.modifier = modifier
        value = onClick
        this.align = align
        text = item
        rel = reference
        h = state
        this.ax = ax
        this.ay = ay
    }

    constructor(
        toggleableState: ToggleableState,
        onClick: () -> Unit,
        modifier: Modifier,
        align: Boolean,
        interactionSource: MutableInteractionSource,
        colors: CheckboxColors,
        ax: Int,
        ay: Int,
    ) : super(2) {
        number = 1
        value = toggleableState
        text = onClick
        this.modifier = modifier
        this.align = align
        rel = interactionSource
        h = colors
        this.ax = ax
        this.ay = ay
    }

    constructor(
        align: Boolean,
        modifier: Modifier,
        enter: EnterTransition,
        exit: ExitTransition,
        label: String,
        content: Function3<*, *, *, *>,
        ax: Int,
        ay: Int,
    ) : super(2) {
        number = 0
        this.align = align
        this.modifier = modifier
        value = enter
        text = exit
        rel = label
        h = content
        this.ax = ax
        this.ay = ay
    }

    fun render(composer: Composer, changed: Int) {
        val n = ax
        val m = ay
        // Any number other than 0 or 1 selects StateRow, although only 2 is ever assigned.
        when (number) {
            0 -> AnimatedVisibility(
                align,
                modifier,
                value as EnterTransition,
                text as ExitTransition,
                rel as String,
                h as Function3<*, *, *, *>,
                composer,
                updateChangedFlags(n or 1),
                m,
            )
            1 -> TriStateCheckbox(
                value as ToggleableState,
                text as () -> Unit,
                modifier,
                align,
                rel as MutableInteractionSource,
                h as CheckboxColors,
                composer,
                updateChangedFlags(n or 1),
                m,
            )
            else -> Composables.StateRow(
                modifier,
                value as () -> Unit,
                align,
                text as ListItem,
                rel as AtomicReference<*>,
                h as MutableState<*>,
                composer,
                updateChangedFlags(n or 1),
                m,
            )
        }
    }

    override fun invoke(
        p1: Composer,
        p2: Int,
    ) {
       return render(p1, p2)
    }
}
