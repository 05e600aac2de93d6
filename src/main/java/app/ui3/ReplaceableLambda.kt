/*
 * Restart lambda that stores the arguments of one composable call and replays them when invoked.
 * The constructor taking a CardItem sets type 1, and render then calls Composables.ActionRow. The
 * constructor taking an x.s_2 sets type 0, and render then calls AnimatedVisibility on that
 * receiver. Both shapes share the same fields, which render casts back.
 */
package app.ui3

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import cards.CardItem
import kotlin.jvm.internal.Lambda
import ui.Composables

/**
 * A restart lambda that recomposes one of several composables, chosen by [type].
 */
class ReplaceableLambda : Lambda<Unit>, (Composer, Int) -> Unit {
    /**
     * Only 0 and 1 are ever assigned; render treats every value other than 0 as the ActionRow
     * shape.
     */
    val type: Int
    val id: Modifier
    val fill: Boolean
    /**
     * appBar, state, h and modifier hold the CardItem and the three callbacks for type 1, or the
     * receiver, enter, exit and label for type 0.
     */
    val appBar: Any?
    val state: Any?
    val h: Any?
    val modifier: Any?
    val type1: Function<*>
    /**
     * ay is the changed-flags word, whose lowest bit render sets before updateChangedFlags; ax is
     * passed through unchanged as the last argument.
     */
    val ay: Int
    val ax: Int

    constructor(
        id: Modifier,
        fill: Boolean,
        item: CardItem,
        first: () -> Unit,
        second: () -> Unit,
        third: () -> Unit,
        content: Function2<*, *, *>,
        ay: Int,
        ax: Int,
    ) : super(2) {
        type = 1
        this.id = id
        this.fill = fill
        appBar = item
        state = first
        h = second
        modifier = third
        type1 = content
        this.ay = ay
        this.ax = ax
    }

    constructor(
        scope: x.s_2,
        fill: Boolean,
        id: Modifier,
        enter: EnterTransition,
        exit: ExitTransition,
        label: String,
        content: Function3<*, *, *, *>,
        ay: Int,
        ax: Int,
    ) : super(2) {
        type = 0
        appBar = scope
        this.fill = fill
        this.id = id
        state = enter
        h = exit
        modifier = label
        type1 = content
        this.ay = ay
        this.ax = ax
    }

    fun render(composer: Composer, changed: Int) {
        val m = ay
        val n = ax
        val type1 = type1
        when (type) {
            0 -> (appBar as x.s_2).AnimatedVisibility(
                fill,
                id,
                state as EnterTransition,
                h as ExitTransition,
                modifier as String,
                type1 as Function3<*, *, *, *>,
                composer,
                updateChangedFlags(m or 1),
                n,
            )

            else -> Composables.ActionRow(
               id,
               fill,
               appBar as CardItem,
               state as () -> Unit,
                h as () -> Unit,
                modifier as () -> Unit,
                type1 as Function2<*, *, *>,
                composer,
                updateChangedFlags(m or 1),
                n,
            )
        }
    }

    override fun invoke(
        p1: Composer,
        p2: Int,
    ) = render(p1, p2)

}
