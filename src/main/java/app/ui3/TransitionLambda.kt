/*
 * For kind 0, invoke returns an animation spec for a segment: it reads the start and end sizes
 * from the state's map and the spec factory from the holder. Any other kind places the placeable
 * at the origin with the holder's z-index and returns Unit.
 */
package app.ui3

/** Resolves a size animation spec (kind 0) or places a layer at its z-index (other kinds). */
class TransitionLambda(
    val kind: Int,
    val state: Any?,
    val holder: Any?
) : (Any?) -> Any? {
    override fun invoke(p: Any?): Any? = when (kind) {
        0 -> {
            val segment = p as t.m1_2
            val scope = state as SizeTransitionScope
            // A state missing from the map counts as size 0.
            val initialState = scope.targetSizeMap[segment.b()] as k0.o3_2?
            val initialSize = if (initialState != null) (initialState.value as l2.k_2).a else 0L
            val targetState = scope.targetSizeMap[segment.c()] as k0.o3_2?
            val targetSize = if (targetState != null) (targetState.value as l2.k_2).a else 0L
            val transform = (holder as SizeModifier).sizeTransform.value as SizeTransition?
            val spec = if (transform != null) {
                transform.sizeAnimationSpec.invoke(l2.k_2(initialSize), l2.k_2(targetSize)) as t.d0_2?
            } else {
                null
            }
            // Used when the holder has no transform or its factory returns null.
            spec ?: t.e_2.n(0.0f, null, 7)
        }
        else -> {
            p as p1.y0_2
            val placeable = state as p1.z0_2
            val zIndex = (holder as ZIndexHolder).zIndex.f()
            p1.y0_2.c(placeable, 0, 0, zIndex)
            Unit
        }
    }
}
