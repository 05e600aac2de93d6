package app.common

import kotlin.jvm.internal.Ref

/**
 * Throws EmptyFlowException if the shared holder is still null, which means no value was recorded
 * before this check ran.
 */
private class NoValueCheckLambda(private val holder: Ref.ObjectRef<Any?>) : suspend () -> Unit {
    override suspend operator fun invoke() {
        if (holder.element == null) {
            throw EmptyFlowException("No values were emitted")
        }
    }
}
