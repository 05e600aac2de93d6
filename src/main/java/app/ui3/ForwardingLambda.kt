/*
 * Restart lambda that calls the composable again with the six stored arguments each time the
 * Composer invokes it. Number 0 casts them and routes them to ac.b0_2.f. Any other number treats
 * align as a ComposableLambdaImpl and passes the remaining five to it untyped.
 */
package app.ui3

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda
import app.ui5.s1_2

/**
 * A restart lambda that calls the composable chosen by [number] again with the stored arguments.
 */
class ForwardingLambda(
    val align: Any?,
    val rel: Any?,
    val text: Any?,
    val h: Any?,
    val ay: Any?,
    val ax: Any?,
    val value: Int,
    val number: Int,
) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    fun render(composer: Composer, changed: Int) {
        // value is the changed-flags word from the original call; both branches set its lowest
        // bit, branch 0 before updateChangedFlags and the other branch after it.
        val n = value
        when (number) {
            0 -> ac.b0_2.f(
                align as s1_2<*>,
                rel as (Any?) -> Any?,
                text as Modifier,
                h as EnterTransition,
                ay as ExitTransition,
                ax as Function3<*, *, *, *>,
                composer,
                updateChangedFlags(n or 1),
            )
            else ->          (align as ComposableLambdaImpl).invoke(
                                    rel,
                                    text,
                                    h,
                                    ay,
                                    ax,
                                    composer,
                                    updateChangedFlags(n) or 1,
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
