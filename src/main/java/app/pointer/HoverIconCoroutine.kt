/*
 * Adapts the owner's suspending block into a coroutine body for a CoroutineScope: invoke makes a
 * fresh instance through create and starts it, and invokeSuspend steps a two-state machine held in
 * label.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.pointer

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.throwOnFailure
import kotlinx.coroutines.CoroutineScope

/**
 * Runs the owner's block once with the owner as receiver.
 */
class HoverIconCoroutine(
    val owner: PlayableDirectoryClickListener,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Any?>, Any?> {

    var label = 0

    /**
     * The scope argument is ignored; each new copy shares only the owner.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        HoverIconCoroutine(owner, completion as Continuation<Any?>)

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Any?>): Any? =
        (create(scope, continuation) as HoverIconCoroutine).invokeSuspend(Result.success(Unit))

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                result.throwOnFailure()
                val current = owner
                val block = current.block
                // Set before the call so that a later resume enters state 1 instead of running the
                // block again.
                label = 1
                if (block.invoke(current, this) === suspended) return suspended
            }
            // The block's resumed value is dropped; only a failure escapes.
            1 -> result.throwOnFailure()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}
