/*
 * Maps a button id to one action on the sleep-timer screen: 0 runs onBackPressed in a coroutine, 1
 * opens the custom timer picker, 2 to 7 each pick one fixed TimerMode, and any other id cancels
 * the timer.
 */
package sleeptimer

import androidx.lifecycle.lifecycleScope
import app.sleeptimer.TimerMode
import kotlinx.coroutines.launch
import app.settings2.MainSettingsFragment

/**
 * Click action of the sleep timer screen, picked by [buttonId]
 */
class SleepTimerClickHandler(val fragment: SleepTimerFragment, val buttonId: Int) : () -> Unit {
    override fun invoke() {
        when(buttonId) {
            0 -> { fragment.d0().lifecycleScope.launch {onBackPressed(fragment)} }
            /// custom sleep timer
            1 -> {
                // The custom picker opens only when E is a MainSettingsFragment; otherwise the
                // click does nothing.
                val settingsFragment = fragment.E as? MainSettingsFragment
                if (settingsFragment != null) {
                    val customSleepTimerFragment = CustomSleepTimerFragment()
                    settingsFragment.openFragment(customSleepTimerFragment, "CustomSleepTimerFragment")
                }
            }
            // Ids 2 to 7 only write the chosen mode to timerState.
            2 -> fragment.viewModel.timerState.value = TimerMode.TEN_MINUTES
            3 -> fragment.viewModel.timerState.value = TimerMode.FIFTEEN_MINUTES
            4 -> fragment.viewModel.timerState.value = TimerMode.THIRTY_MINUTES
            5 -> fragment.viewModel.timerState.value = TimerMode.ONE_HOUR
            6 -> fragment.viewModel.timerState.value = TimerMode.NINETY_MINUTES
            7 -> fragment.viewModel.timerState.value = TimerMode.TWO_HOURS
            else -> fragment.viewModel.cancelTimer()
        }
    }
}
