/*
 * Sets the sleep timer row's text: a null value shows the disabled string, and a seconds count
 * shows the running string with the time as hh:mm:ss.
 */
package app.sleeptimer2

import android.widget.TextView
import com.dravovex.connect.R

internal fun ScheduleFeaturesFragment.updateTimerText(value: Int?) {
  val timerText = binding.sleepTimerAction.fourthView as TextView
  value
    ?.let { v ->
      val context = context
      // When the fragment has no context the text is left as it was.
      if (context != null) {
        context.resources
        // For 3725 seconds this gives hours 1, minutes 2 and seconds 5, shown as 01:02:05; 100
        // hours or more gives three hour digits.
        val hours = v / 3600
        val minutes = (v % 3600) / 60
        val seconds = v % 60
        val timestring =
          listOf(hours, minutes, seconds)
            .joinToString(separator = ":", transform = { "%02d".format(it) })
        timerText.text = getString(R.string.sleep_timer_running_secondary, timestring)
      }
    } ?: run {
      timerText.text = getString(R.string.sleep_timer_disabled)
    }
}
