/*
 * Suspend lambda that runs Animatable.c on label.anim, with the size packed in data as the target
 * and startSize.x as a further argument. When the result's b field equals 2, it then calls the
 * nullable startSize.y listener. invoke runs a fresh copy built by create, and step records
 * whether the single suspension point has been reached.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui3

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationResult
import androidx.compose.ui.unit.IntSize
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

class AnimateSizeCoroutine(
    val label: AnimData,
    val data: Long,
    val startSize: s.g1_2,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), (CoroutineScope, Continuation<Any?>) -> Any? {
    var step = 0

    override fun invoke(o: CoroutineScope, completion: Continuation<Any?>): Any? =
        (create(o, completion) as AnimateSizeCoroutine).invokeSuspend(Result.success(Unit))


    // Creates a new coroutine
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        // The copy gets only the three captured values, so its step starts again at 0.
        @Suppress("UNCHECKED_CAST")
        return AnimateSizeCoroutine(
            label,
            data,
            startSize,
            completion as Continuation<Any?>,
        )
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        val state = step
        val q = startSize
        val label = label
        val invoke1: Any?
        if (state != 0) {
            if (state != 1) throw IllegalStateException(
                "call to 'resume' before 'invoke' with coroutine",
            )
            result.throwOnFailure()
            invoke1 = result.value
        } else {
            result.throwOnFailure()
            val q1 = label.anim
            // IntSize(Long) takes the width from the high 32 bits and the height from the low 32
            // bits; e.g. data = (200L shl 32) or 80 gives 200×80.
            val invoke2 = IntSize(data)
            val q4 = q.x
            // Set before the call so that, if it suspends, the later resume enters the state-1
            // branch carrying the animation result.
            step = 1
            invoke1 = Animatable.c(q1, invoke2, q4, null, this, 12)
            if (invoke1 === suspended) return suspended
        }
        val variable = invoke1 as AnimationResult<*, *>
        if (variable.b == 2) {
            // the listener receives the start size and the value the animation ended at
            val q2 = q.y
            if (q2 != null) {
                // Read at completion, so the listener gets whatever startSize the shared AnimData
                // holds when the animation finishes.
                val q3 = label.startSize
                q2(q3, variable.a.b.value)
            }
        }
        return Unit
    }

}
