/*
 * A two-step suspend lambda over the shared state. It first calls state.e with 1.0, then calls
 * t.d_2.c with 0.0, the value c0.u1_2.a and 12. label 0 runs the first step. label 1 resumes after
 * that step and falls through to the second. label 2 resumes after the second step and finishes
 * with Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.speaker.control

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

class FadeInCoroutine(
    private val state: t.d_2,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val fadeInCoroutine = FadeInCoroutine(
            state, completion as Continuation<Any?>
        )
        return fadeInCoroutine
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as Continuation<*>) as FadeInCoroutine).invokeSuspend(Result.success(Unit))

    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        if (label != 0) {
            if (label == 1) {
                result.throwOnFailure()
            } else if (label == 2) {
                result.throwOnFailure()
                return Unit
            } else {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
        } else {
            result.throwOnFailure()
            // label is set to 1 before the call so that a resume after suspension skips this step
            // and goes straight on to the second call.
            this.label = 1
            val f = 1.0f
            // Show the cursor at full opacity before fading it out
            if (state.e(f, this) === COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
        }
        val b = state
        val f2 = 0.0f
        val loop = c0.u1_2.a

        // label is set to 2 before the second call so that a later resume returns Unit without
        // running either step again.
        this.label = 2
        return if (t.d_2.c(b, f2, loop, null, this, 12) === COROUTINE_SUSPENDED) {
            COROUTINE_SUSPENDED
        } else {
            Unit
        }
    }

    private var label: Int = 0
}
