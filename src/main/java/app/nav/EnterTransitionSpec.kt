/*
 * Supplies a fade-in lasting 700 milliseconds as an enter transition; any argument that is not an
 * AnimatedContentTransitionScope makes the cast throw.
 */
package app.nav

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import kotlin.jvm.internal.Lambda

public object EnterTransitionSpec : Lambda<Any?>(1), Function1<Any?, Any?> {
    public override fun invoke(scope: Any?): Any? {
        scope as AnimatedContentTransitionScope<*>
        return fadeIn(tween(700))
    }

}
