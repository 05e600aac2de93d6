/*
 * Returns the same ContentTransform for any argument. The entering content waits 90 ms, then fades
 * in and scales up from 0.92 over 220 ms. The leaving content fades out over 90 ms, so the exit
 * ends just as the enter begins, and the enter finishes at 310 ms.
 */
package app.ui3

import androidx.compose.animation.ContentTransform
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import kotlin.jvm.internal.Lambda

object TransitionSpecFactory : Lambda<ContentTransform>(1), (s.n_2<*>) -> ContentTransform {
    override fun invoke(p1: s.n_2<*>): ContentTransform {
        val fade = fadeIn(
            animationSpec = tween(
                durationMillis = 220,
                delayMillis = 90,
            ),
        ) + scaleIn(
            animationSpec = tween(
                durationMillis = 220,
                delayMillis = 90,
            ),
            initialScale = 0.92f,
        )
        val scaleOut = fadeOut(
            animationSpec = tween(
                durationMillis = 90,
            ),
        )
        return ContentTransform(
            fade,
            scaleOut,
        )
    }
}
