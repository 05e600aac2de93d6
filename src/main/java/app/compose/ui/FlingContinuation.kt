@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.compose.ui

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

/**
 * Holds the saved state for one suspension of vk.f0_2.x. invokeSuspend stores the result and
 * re-enters that function with this object.
 */
class FlingContinuation(completion: Continuation<Any?>) : ContinuationImpl(completion) {
    var floatRef: Ref.FloatRef? = null
    var result: Any? = null
    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // The sign bit tells the suspending function that it is being resumed.
        label = label or Int.MIN_VALUE
        return vk.f0_2.x(null, 0.0f, null, this)
    }
}
