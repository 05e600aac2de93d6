/*
 * Measures a box layout whose children are stacked, then passes placement to VolumeSettingsLambda
 * with kind 0. In c, each child's parent data is read as g_2. Children with y set are measured
 * only after the box size is known, so they take that size, while the other children decide it.
 * Width and height are kept in Ref.IntRef holders that the placement lambda reads, and that lambda
 * positions children by alignment. equals and hashCode cover the same two fields, so equal
 * policies hash alike.
 */
package ui.volume

import kotlin.jvm.internal.Ref
import kotlin.math.max

class BoxMeasurePolicy(
    @JvmField val alignment: w0.d_2,
    @JvmField val propagateMinConstraints: Boolean
) : p1.l0_2 {

    override fun c(measureScope: p1.n0_2, measurables: List<p1.k0_2>, constraints: Long): p1.m0_2 {
        // With no children, the reported size comes straight from the two constraint values and
        // nothing is placed.
        if (measurables.isEmpty()) {
            return measureScope.w0(l2.a_2.j(constraints), l2.a_2.i(constraints), emptyMap(), i_2.c)
        }
        // Children see the incoming constraints unchanged only when propagateMinConstraints is
        // true; otherwise they get the result of l2.a_2.a.
        val childConstraints = if (propagateMinConstraints) {
            constraints
        } else {
            l2.a_2.a(constraints, 0, 0, 0, 0, 10)
        }
        // A single child skips the array and the two passes below but follows the same rule: a
        // flagged child is sized from the constraint values, and any other child may grow the box.
        if (measurables.size == 1) {
            val measurable = measurables[0]
            val childData = measurable.a() as? g_2
            val boxWidth: Int
            val boxHeight: Int
            val placeable: p1.z0_2
            if (childData != null && childData.y) {
                boxWidth = l2.a_2.j(constraints)
                boxHeight = l2.a_2.i(constraints)
                placeable = measurable.B(y8.e_2.t(l2.a_2.j(constraints), l2.a_2.i(constraints)))
            } else {
                placeable = measurable.B(childConstraints)
                // The box never drops below the constraint value: a constraint value of 100 with a
                // child whose a is 140 gives boxWidth 140, while a child of 60 keeps 100.
                boxWidth = max(l2.a_2.j(constraints), placeable.a)
                boxHeight = max(l2.a_2.i(constraints), placeable.b)
            }
            return measureScope.w0(
                boxWidth,
                boxHeight,
                emptyMap(),
                l_2(placeable, measurable, measureScope, boxWidth, boxHeight, this)
            )
        }
        // Two passes: unflagged children set the box size first, then flagged children are
        // measured against that final size. After both passes every slot of placeables is filled,
        // which the placement lambda relies on when it casts each entry to non-null.
        val placeables = arrayOfNulls<p1.z0_2>(measurables.size)
        val boxWidth = Ref.IntRef()
        boxWidth.element = l2.a_2.j(constraints)
        val boxHeight = Ref.IntRef()
        boxHeight.element = l2.a_2.i(constraints)
        val size = measurables.size
        var hasMatchParentSizeChildren = false
        for (index in 0 until size) {
            val measurable = measurables[index]
            val childData = measurable.a() as? g_2
            if (childData != null && childData.y) {
                hasMatchParentSizeChildren = true
            } else {
                val placeable = measurable.B(childConstraints)
                placeables[index] = placeable
                boxWidth.element = max(boxWidth.element, placeable.a)
                boxHeight.element = max(boxHeight.element, placeable.b)
            }
        }
        if (hasMatchParentSizeChildren) {
            val width = boxWidth.element
            // An Int.MAX_VALUE side falls back to 0 for the first value of its pair, so width 200
            // and height Int.MAX_VALUE give p(200, 200, 0, Int.MAX_VALUE).
            val minWidth = if (width != Int.MAX_VALUE) width else 0
            val height = boxHeight.element
            val matchParentSizeConstraints =
                x5.f_2.p(minWidth, width, if (height != Int.MAX_VALUE) height else 0, height)
            val count = measurables.size
            for (index in 0 until count) {
                val measurable = measurables[index]
                val childData = measurable.a() as? g_2
                if (childData != null && childData.y) {
                    placeables[index] = measurable.B(matchParentSizeConstraints)
                }
            }
        }
        return measureScope.w0(
            boxWidth.element,
            boxHeight.element,
            emptyMap(),
            VolumeSettingsLambda(placeables, measurables, measureScope, boxWidth, boxHeight, this, 0)
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is BoxMeasurePolicy) {
            return false
        }
        if (alignment != other.alignment) {
            return false
        }
        return propagateMinConstraints == other.propagateMinConstraints
    }

    override fun hashCode(): Int {
        val result = alignment.hashCode() * 31
        return propagateMinConstraints.hashCode() + result
    }

    override fun toString(): String {
        return "BoxMeasurePolicy(alignment=$alignment, propagateMinConstraints=$propagateMinConstraints)"
    }
}
