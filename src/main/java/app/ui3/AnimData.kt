/*
 * Holds a size Animatable together with its start size, which stays reassignable.
 */
package app.ui3

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.ui.unit.IntSize

data class AnimData(val anim: Animatable<IntSize, AnimationVector2D>, var startSize: IntSize)
