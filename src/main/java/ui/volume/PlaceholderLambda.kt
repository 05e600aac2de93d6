/*
 * A one-argument function object holding two floats and a kind. Every branch of invoke hands its
 * argument to a.b_2.r or casts it to f0.p1_2, then throws NullPointerException.
 */
package ui.volume

import kotlin.jvm.internal.Lambda

class PlaceholderLambda(
    @JvmField val firstValue: Float,
    @JvmField val secondValue: Float,
    @JvmField val kind: Int
) : Lambda<Unit>(1), (Any?) -> Unit {

    override fun invoke(o: Any?) {
        when (kind) {
            0 -> {
                a.b_2.r(o)
                throw NullPointerException()
            }
            1 -> {
                a.b_2.r(o)
                throw NullPointerException()
            }
            else -> {
                o as f0.p1_2
                throw NullPointerException()
            }
        }
    }
}
