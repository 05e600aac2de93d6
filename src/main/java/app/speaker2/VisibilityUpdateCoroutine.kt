/*
 * Updates SpeakerInfoFragment button visibility from two flags and an optional flag. The reset
 * button and its warning show only when both flags are true. The change-network button shows only
 * when the first flag is true and the optional holds true; an empty optional counts as false. For
 * example, (true, false, Optional.of(true)) hides reset but shows change network.
 */
@file:Suppress("UNCHECKED_CAST")

package app.speaker2

import android.view.View
import java.util.Optional

class VisibilityUpdateCoroutine(@JvmField val owner: SpeakerInfoFragment) : suspend (Triple<Boolean, Boolean, Optional<Boolean>>) -> Unit {
  override suspend fun invoke(values: Triple<Boolean, Boolean, Optional<Boolean>>) {
    invokeSuspend(values)
  }

  private fun invokeSuspend(values: Any?): Any? {
    val triple = values as Triple<*, *, *>
    val first = triple.first as Boolean
    val second = triple.second as Boolean
    val third = triple.third as Optional<Any>
    owner.binding.speakerInfoReset.setVisibility(if (!first || !second) View.GONE else View.VISIBLE)
    owner.binding.resetToRemoveWarning.setVisibility(if (!first || !second) View.GONE else View.VISIBLE)
    owner.binding.changeNetworkButton.setVisibility(if (!(third.orElse(false) as Boolean) || !first) View.GONE else View.VISIBLE)
    return Unit
  }
}
