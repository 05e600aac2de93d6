package app.sleeptimer2

import app.alarm.sleeptimer.LimitReachedDialog
import app.settings2.DialogHost

internal suspend fun ScheduleFeaturesFragment.checkLimitReachedDialog() {
  val limitReached = viewModel.isLimitReached()
  if (limitReached) {
    setDraftAlarm(null)
  } else {
    (parentFragment as? DialogHost)?.let { hostFragment ->
      val dialog = LimitReachedDialog()
      // The tag lets a dialog that is already showing be found.
      hostFragment.addFragmentIfMissing(dialog, "AlarmsLimitReachedDialogFragment")
    }
  }
}
