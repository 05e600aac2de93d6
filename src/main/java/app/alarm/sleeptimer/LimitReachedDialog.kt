/*
 * Message dialog whose title, message and single positive label come from string resources;
 * confirming adds no action of its own.
 */
package app.alarm.sleeptimer

import com.dravovex.connect.R
import app.ui4.MessageDialogFragment

class LimitReachedDialog : MessageDialogFragment() {

    override fun getTitle(): CharSequence {
        return getString(R.string.alarm_limit_reached_dialog_title)
    }

    override fun getMessage(): CharSequence {
        return getString(R.string.alarm_limit_reached_dialog_message)
    }

    override fun getPositiveLabel(): String {
        return getString(R.string.understand_action)
    }

    override fun onConfirmed() {

    }
}
