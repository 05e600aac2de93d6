/*
 * Holds an alpha value together with its Float animation spec.
 */
package app.ui3

import androidx.compose.animation.core.FiniteAnimationSpec

data class Fade(val alpha: Float, val animationSpec: FiniteAnimationSpec<Float>)
