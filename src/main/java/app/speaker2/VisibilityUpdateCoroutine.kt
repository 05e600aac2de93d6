@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.speaker2

import android.view.View
import java.util.Optional
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.throwOnFailure

class VisibilityUpdateCoroutine(@JvmField val owner: SpeakerInfoFragment, completion: Continuation<Any?>?) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
  @JvmField var values: Any? = null

  override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
    val coroutine = VisibilityUpdateCoroutine(owner, completion as Continuation<Any?>)
    coroutine.values = value
    return coroutine
  }

  override fun invoke(p1: Any?, p2: Any?): Any? {
    // A fresh coroutine is made for each triple. Its body never suspends, so it finishes within
    // this call.
    val coroutine = create(p1 as Triple<*, *, *>, p2 as Continuation<*>) as VisibilityUpdateCoroutine
    coroutine.invokeSuspend(Result.success(Unit))
    return Unit
  }

  /**
   * Reset controls need both flags true. Change network needs the first flag and the optional
   * holding true.
   */
  override fun invokeSuspend(result: Result<Any?>): Any? {
    result.throwOnFailure()
    val triple = values as Triple<*, *, *>
    val first = triple.first as Boolean
    val second = triple.second as Boolean
    val third = triple.third as Optional<Any>
    owner.binding.speakerInfoReset.setVisibility(if (!first || !second) View.GONE else View.VISIBLE)
    owner.binding.resetToRemoveWarning.setVisibility(if (!first || !second) View.GONE else View.VISIBLE)
    // An empty optional counts as false and hides the button.
    owner.binding.changeNetworkButton.setVisibility(if (!(third.orElse(false) as Boolean) || !first) View.GONE else View.VISIBLE)
    return Unit
  }
}
