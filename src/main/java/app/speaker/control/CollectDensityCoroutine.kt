/*
 * Runs a FadeInCoroutine built on the same state by passing this continuation, UnitDensity and
 * that coroutine to kotlin.jvm.internal.l_2.l0. The label field records where to resume. At 0 the
 * work starts, at 1 the call has suspended and come back, and any other value is rejected.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.speaker.control

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

class CollectDensityCoroutine(
    private val state: t.d_2,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    /**
     * Returns a new instance that shares the same state, so each invocation gets its own label
     * starting at 0.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val collectDensityCoroutine = CollectDensityCoroutine(
            state, completion as Continuation<Any?>
        )
        return collectDensityCoroutine
    }

    /**
     * The first argument is never used by create. The new instance is started at once with a
     * successful Unit result.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as Continuation<*>) as CollectDensityCoroutine).invokeSuspend(Result.success(Unit))

    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val fadeIn: FadeInCoroutine

        if (label != 0) {
            if (label == 1) {
                result.throwOnFailure()
            } else {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
        } else {
            result.throwOnFailure()

            fadeIn = FadeInCoroutine(state, null)
            // label is set before the call so that, if it suspends, the resume goes to the label 1
            // branch and ends with Unit instead of starting a second fade.
            label = 1

            // Runs the fade with a fixed animation scale
            if (kotlin.jvm.internal.l_2.l0(
                    this, UnitDensity, fadeIn
                ) === COROUTINE_SUSPENDED
            ) {
                return COROUTINE_SUSPENDED
            }
        }
        return Unit
    }

    private var label: Int = 0

}
