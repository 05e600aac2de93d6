/*
 * Switches the sleep-timer screen between its running view with a countdown and its setup view for
 * each SetupBase value; null or other types leave the views as they are.
 */
package sleeptimer

import android.view.View
import app.sleeptimer.SetupBase
import app.sleeptimer.SetupTimer
import app.sleeptimer.TimerRunning

class TimerDisplayCollector(val fragment: SleepTimerFragment) : suspend (SetupBase?) -> Unit {

    override suspend fun invoke(value: SetupBase?) {
        val binding = fragment.buf
        if (value is TimerRunning) {
            binding.timerRunning.visibility = View.VISIBLE
            binding.timerSetup.visibility = View.GONE
            val totalTime = value.time
            // Splits the seconds into parts: 3723 gives 1 h, (3723 % 3600) / 60 = 2 min and 3723 -
            // 3600 - 120 = 3 s; each part goes to L0 with 2.
            val hours = totalTime / 3600
            val minutes = (totalTime % 3600) / 60
            val seconds = totalTime - hours * 3600 - minutes * 60
            binding.labelOne.text = sk.n_2.L0(hours.toString(), 2)
            binding.labelTwo.text = sk.n_2.L0(minutes.toString(), 2)
            binding.labelThree.text = sk.n_2.L0(seconds.toString(), 2)
            binding.cancelButton.isEnabled = value.interactionAllowed
        } else if (value is SetupTimer) {
            binding.timerRunning.visibility = View.GONE
            binding.timerSetup.visibility = View.VISIBLE
            binding.saveButton.isEnabled = value.interactionAllowed
        }
    }
}
