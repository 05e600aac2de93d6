/*
 * Runs a coroutine body that calls t.e_2.b with 0.0f as start, targetValue as end, 0.0f as the
 * third value, animationSpec, and a kind 1 ComposeLambda. Through that lambda, each frame value
 * becomes a change measured against previousValue, and that change is passed to the receiver
 * scope. invoke builds a fresh instance through create, which stores the receiver in scope, and
 * starts it at once. label separates a first run (0) from a resume after the call suspended (1).
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.compose.ui

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.internal.Ref

class AnimateOffsetContinuation(
    val targetValue: Float,
    val animationSpec: t.n_2,
    val previousValue: Ref.FloatRef,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    var label = 0
    var scope: Any? = null

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val continuation =
            AnimateOffsetContinuation(targetValue, animationSpec, previousValue, completion as Continuation<Any?>)
        continuation.scope = value
        return continuation as Continuation<Unit>
    }

    override fun invoke(value: Any?, completion: Any?): Any? {
        return (create(value, completion as Continuation<*>) as AnimateOffsetContinuation)
            .invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                result.throwOnFailure()
                val scrollScope = scope as r1_2
                val onFrame = ComposeLambda(1, previousValue, scrollScope)
                // Set before the call, so that a later resume of this object takes branch 1
                // instead of starting a second run.
                label = 1
                if (t.e_2.b(0.0f, targetValue, 0.0f, animationSpec, onFrame, this) === suspended) {
                    return suspended
                }
            }

            1 -> result.throwOnFailure()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }

        return Unit
    }
}
