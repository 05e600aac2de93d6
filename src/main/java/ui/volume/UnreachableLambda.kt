/*
 * invoke passes its argument to a.b_2.r, then always throws NullPointerException.
 */
package ui.volume

import kotlin.jvm.internal.Lambda

class UnreachableLambda(arity: Int) : Lambda<Unit>(arity), (Any?) -> Unit {

    override fun invoke(o: Any?) {
        a.b_2.r(o)
        throw NullPointerException()
    }
}
