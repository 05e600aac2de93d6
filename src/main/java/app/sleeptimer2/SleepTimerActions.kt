/*
 * No-argument action chosen by action: 0 checks the alarm limit in the view lifecycle scope, 1
 * flips enabledState, and any other value opens SleepTimerFragment.
 */
package app.sleeptimer2

import androidx.lifecycle.lifecycleScope
import app.settings2.DialogHost
import sleeptimer.SleepTimerFragment
import kotlinx.coroutines.launch

internal class SleepTimerActions(
  private val fragment: ScheduleFeaturesFragment,
  private val action: Int,
) : () -> Unit {
  override fun invoke() {
    // action: 0 = add alarm, 1 = toggle, else = open the sleep timer
    when (action) {
      0 -> fragment.viewLifecycleOwner.lifecycleScope
        .launch {
          fragment.checkLimitReachedDialog()
        }

      1 -> {
        val isToggled = fragment.viewModel.enabledState
        // This reads enabledState and writes back its opposite, so two calls in a row return it to
        // its first value.
        isToggled.value = !isToggled.value
      }

      else -> (fragment.parentFragment as? DialogHost)?.let { hostFragment ->
        val sleepTimerFragment = SleepTimerFragment.newInstance()
        hostFragment.openFragment(sleepTimerFragment, "SleepTimerFragment")
      }
    }
  }
}
