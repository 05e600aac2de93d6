/*
 * Click handler for an alarm row: action 0 opens alarm setup for that alarm, and any other action
 * runs countAlarm.
 */
package app.sleeptimer2

import androidx.lifecycle.lifecycleScope
import com.dravovex.connect.sleeptimer.model.KefAlarm
import kotlinx.coroutines.launch

internal class AlarmClickHandler(
  private val fragment: ScheduleFeaturesFragment,
  private val action: Int,
) : (KefAlarm) -> Unit {
  override fun invoke(alarm: KefAlarm) {
    // action: 0 = edit the alarm, else = delete it
    when (action) {
      0 -> ScheduleFeaturesFragment.showAlarmSetup(fragment, alarm)
      else -> fragment.viewLifecycleOwner.lifecycleScope
        .launch {
          fragment.countAlarm(alarm)
        }
    }
  }
}
