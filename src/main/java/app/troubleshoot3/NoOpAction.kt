/*
 * A Function0 whose invoke does nothing, with one shared instance exposed as a static field.
 */
package app.troubleshoot3

import kotlin.jvm.functions.Function0

class NoOpAction : Function0<Unit> {
    // Intentionally does nothing.
    override fun invoke() {
    }

    companion object {
        @JvmField
        val instance = NoOpAction()
    }
}
