/*
 * Pairs a density with a packed Long of constraints. Equality compares the constraints through
 * l2.a_2.b rather than raw ==, hashCode combines the density hash with the Long hash, and toString
 * formats the constraints through l2.a_2.k.
 */
package ui.volume

class BoxWithConstraintsScopeImpl(
    @JvmField val density: l2.b_2,
    @JvmField val constraints: Long
) : o_2 {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is BoxWithConstraintsScopeImpl) {
            return false
        }
        if (density != other.density) {
            return false
        }
        if (!l2.a_2.b(constraints, other.constraints)) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        val result = density.hashCode() * 31
        return constraints.hashCode() + result
    }

    override fun toString(): String {
        return "BoxWithConstraintsScopeImpl(density=" + density + ", constraints=" + l2.a_2.k(constraints) + ")"
    }
}
