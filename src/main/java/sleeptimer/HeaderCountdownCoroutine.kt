/*
 * Drives the sleep timer header from a remaining-seconds value and wires its action button to post
 * the dismiss event each time a non-null value arrives.
 */
package sleeptimer

import android.view.View
import com.dravovex.connect.R
import com.dravovex.connect.sleeptimer.SleepTimerHeaderFragment
import com.dravovex.connect.utils.setThrottledClickListener

/**
 * Shows the remaining time as hours, minutes and seconds, or hides the header when no timer runs.
 */
internal suspend fun SleepTimerHeaderFragment.`HeaderCountdownCoroutine`(
    value: Int?,
) {
    if (value == null) {
        binding.header.visibility = View.GONE
        return
    }
    binding.header.visibility = View.VISIBLE
    context?.let {
        // For example, 3725 seconds becomes 01:02:05; hours are not wrapped, so 100 hours shows as
        // 100.
        val formattedDuration = getString(
            R.string.sleep_timer_running_header,
            listOf(
                value / 3_600,
                (value % 3_600) / 60,
                value % 60,
            ).joinToString(":") { part -> part.toString().padStart(2, '0') },
        )
        binding.headerTitle.text = formattedDuration
    }
    binding.sleepTimerHeaderAction.setThrottledClickListener(DismissTimerAction)
}
