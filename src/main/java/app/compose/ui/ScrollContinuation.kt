/*
 * Runs a coroutine body that first stores s_2.I0(owner) in owner.I.e, then calls owner.I.a with
 * two values built from owner. The first is a block built from owner, the receiver scope and job;
 * the second is an end callback. invoke creates a fresh copy via create, which stores the receiver
 * in scope, and starts it. label separates a first run (0) from a resume after owner.I.a suspended
 * (1).
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.compose.ui

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

class ScrollContinuation(
    val owner: s_2,
    val job: vk.g1_2,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    var label = 0
    var scope: Any? = null

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val continuation = ScrollContinuation(owner, job, completion as Continuation<Any?>)
        continuation.scope = value
        return continuation as Continuation<Unit>
    }

    override fun invoke(value: Any?, completion: Any?): Any? {
        return (create(value, completion as Continuation<*>) as ScrollContinuation)
            .invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                result.throwOnFailure()
                val scrollScope = scope as r1_2
                // Written before owner.I.a is called, so that call already sees the new value in
                // e.
                owner.I.e = s_2.I0(owner)
                val block = b.c_2(owner, scrollScope, job, 4)
                val onEnd = t.k0_2(owner, 4)
                label = 1
                if (owner.I.a(block, onEnd, this) === suspended) {
                    return suspended
                }
            }

            1 -> result.throwOnFailure()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }

        return Unit
    }
}
