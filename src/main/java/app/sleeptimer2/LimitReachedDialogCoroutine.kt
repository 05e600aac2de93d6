/*
 * When canAddAlarm returns true, opens empty alarm setup; otherwise the parent shows a
 * LimitReachedDialog.
 */
package app.sleeptimer2

import app.alarm.sleeptimer.LimitReachedDialog
import app.settings2.DialogHost

internal suspend fun ScheduleFeaturesFragment.checkLimitReachedDialog() {
  val limitReached = viewModel.canAddAlarm()
  if (limitReached) {
    ScheduleFeaturesFragment.showAlarmSetup(this, null)
  } else {
    (parentFragment as? DialogHost)?.let { hostFragment ->
      val dialog = LimitReachedDialog()
      // A fixed tag lets the host skip the add if the dialog is already present.
      hostFragment.addFragmentIfMissing(dialog, "AlarmsLimitReachedDialogFragment")
    }
  }
}
