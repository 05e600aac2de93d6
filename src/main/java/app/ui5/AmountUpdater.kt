/*
 * Callback that applies a fixed amount to a target in one of three ways chosen by kind: forwarding
 * a frame time to a TransitionHolder unless it is paused, scaling two components of an incoming
 * value into a MutableState, or drawing a horizontal line along the bottom edge with a stroke
 * scaled by amount.
 */
package app.ui5

import androidx.compose.runtime.MutableState

internal class AmountUpdater(
    private val amount: Float,
    private val target: Any?,
    private val kind: Int
) : Function1<Any?, Unit> {

    /**
     * Used by the frame loop, and always selects kind 0.
     */
    constructor(holder: TransitionHolder?, amount: Float) : this(amount, holder, 0)

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val frameTimeNanos = (p1 as Number).toLong()
                val holder = target as TransitionHolder
                if (!holder.isPaused()) {
                    holder.onFrame(amount, frameTimeNanos)
                }
            }
            1 -> {
                val size = (p1 as b1.f_2).a
                val width = b1.f_2.d(size) * amount
                val height = b1.f_2.b(size) * amount
                val sizeState = target as MutableState<b1.f_2>
                // The state is written only when a scaled component differs, so a repeated value
                // leaves it untouched.
                if (b1.f_2.d(sizeState.value.a) != width || b1.f_2.b(sizeState.value.a) != height) {
                    val packed = x5.f_2.y(width, height)
                    sizeState.value = b1.f_2(packed)
                }
            }
            else -> {
                val drawScope = p1 as e1.e_2 as r1.j0_2
                drawScope.a()
                if (!l2.e_2.a(amount, 0.0f)) {
                    val canvas = drawScope.a
                    val strokeWidth = canvas.b() * amount
                    val lineY = b1.f_2.b(canvas.f()) - (strokeWidth / 2)
                    e1.h_2.v(drawScope, (target as u.x_2).b, s7.a_2.m(0.0f, lineY), s7.a_2.m(b1.f_2.d(canvas.f()), lineY), strokeWidth, 0.0f, 496)
                }
            }
        }
    }
}
