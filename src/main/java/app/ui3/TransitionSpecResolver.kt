/*
 * Invoke casts its argument to a segment and hands it to resolve. For kind 0, the spec comes from
 * the owner's enter or exit changeSize data.
 */
package app.ui3

/** Picks the animation spec for a transition segment. */
class TransitionSpecResolver(
    val owner: TransitionState,
    val kind: Int
) : (Any?) -> Any? {

    fun resolve(segment: t.m1_2): t.d0_2 {
        return when (kind) {
            0 -> {
                // Entering segments use the enter spec and exiting ones the exit spec. Other
                // segments get b_2.d, which also replaces a missing spec.
                val spec: t.d0_2? = if (segment.a(TransitionPhase.PreEnter, TransitionPhase.Visible)) {
                    owner.enter.data.changeSize?.animationSpec
                } else if (segment.a(TransitionPhase.Visible, TransitionPhase.PostExit)) {
                    owner.exit.data.changeSize?.animationSpec
                } else {
                    androidx.compose.animation.b_2.d
                }
                spec ?: androidx.compose.animation.b_2.d
            }
            else -> {
                // Every branch returns b_2.c, so the segment's direction does not change the
                // result for these kinds.
                if (segment.a(TransitionPhase.PreEnter, TransitionPhase.Visible)) {
                    androidx.compose.animation.b_2.c
                } else if (segment.a(TransitionPhase.Visible, TransitionPhase.PostExit)) {
                    androidx.compose.animation.b_2.c
                } else {
                    androidx.compose.animation.b_2.c
                }
            }
        }
    }

    override fun invoke(p: Any?): Any? = resolve(p as t.m1_2)
}
