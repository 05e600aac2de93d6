/*
 * A zero-argument callback whose invoke does nothing, with two shared instances kept in the
 * companion for reuse.
 */
package app.dispatch

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class NoOpAction(i: Int) : Lambda<Unit>(0), Function0<Unit> {

    override fun invoke() {
        // no op
    }

    companion object {
        @JvmField
        val instanceZero = NoOpAction(0)

        @JvmField
        val instanceOne = NoOpAction(1)
    }
}
