package app.ui3

import app.ui5.TransitionTracker

// Kind 0 reports whether both phases are PostExit; otherwise the longest duration
// over the tracker's animations and child transitions is returned.
class MaxDurationSupplier(
    val state: TransitionTracker,
    val kind: Int
) : Function0<Any?> {
    override fun invoke(): Any {
        return when(kind) {
            // The result is a Boolean, boxed as Any.
            0 -> {
                state.currentPhase() == TransitionPhase.PostExit && state.targetPhase.value == TransitionPhase.PostExit
            }
            else -> {
            val animations = state.animations
            val animationCount = animations.size
            // Starting at 0 means that empty animation and child lists give 0.
            var longest = 0L
            for (index in 0 until animationCount) {
                longest = maxOf(longest, animations[index].animation().duration)
            }
            val children = state.children
            val childCount = children.size
            for (index in 0 until childCount) {
                // The child duration is read as a Number and then widened to Long.
                longest = maxOf(longest, (children[index].totalDuration.value as Number).toLong())
            }
            longest
            }
        }
    }
}
