/*
 * Runs a coroutine body that calls onPress with pressScope and a b1.c_2 built from change.c, and
 * ends with Unit once onPress completes. invoke creates a fresh copy through create, carrying over
 * the three captured values, and starts it. label separates the first call (0) from the resume
 * after onPress suspended (1).
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.compose.ui

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

class PointerDragContinuation(
    val onPress: Function3<Any?, Any?, Any?, Any?>,
    val pressScope: m1_2,
    val change: m1.t_2,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    var label = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return PointerDragContinuation(
            onPress,
            pressScope,
            change,
            completion as Continuation<Any?>
        ) as Continuation<Unit>
    }

    override fun invoke(value: Any?, completion: Any?): Any? {
        return (create(value, completion as Continuation<*>) as PointerDragContinuation)
            .invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                result.throwOnFailure()
                val position = b1.c_2(change.c)
                // Set before the call, so a resume after suspension only checks the result instead
                // of calling onPress again.
                label = 1
                if (onPress.invoke(pressScope, position, this) === suspended) {
                    return suspended
                }
            }

            1 -> result.throwOnFailure()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }

        return Unit
    }
}
