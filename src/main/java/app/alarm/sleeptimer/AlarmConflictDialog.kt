/*
 * Shows a message dialog with the alarm conflict title and message; its confirm hook is empty, so
 * confirming runs no extra action here.
 */
package app.alarm.sleeptimer

import app.ui4.MessageDialogFragment
import com.dravovex.connect.R

class AlarmConflictDialog : MessageDialogFragment() {
    override fun getTitle(): CharSequence = getString(R.string.alarm_conflict_dialog_title)

    override fun getMessage(): CharSequence = getString(R.string.alarm_conflict_dialog_message)

    override fun onConfirmed() {}
}
