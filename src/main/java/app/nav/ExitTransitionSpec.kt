/*
 * Supplies a fade-out lasting 700 milliseconds as an exit transition; any argument that is not an
 * AnimatedContentTransitionScope makes the cast throw.
 */
package app.nav

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeOut
import kotlin.jvm.internal.Lambda

public object ExitTransitionSpec : Lambda<Any?>(1), Function1<Any?, Any?> {
    public override fun invoke(scope: Any?): Any? {
        scope as AnimatedContentTransitionScope<*>
        return fadeOut(tween(700))
    }

}
