/*
 * Forwards a user's toggle of an alarm switch to the callback, with that alarm and the new checked
 * state, unless the listener is suppressed or the switch carries the binding tag.
 */
package app.alarm.sleeptimer

import android.widget.CompoundButton
import com.dravovex.connect.sleeptimer.model.KefAlarm

internal class AlarmSwitchListener(
    private val suppressed: Boolean,
    private val onItemCheckChanged: (KefAlarm, Boolean) -> Unit,
    private val kefAlarm: KefAlarm
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        // Tag 8475 marks check changes made by the view holder while binding
        if (!suppressed && button.tag != 8475) {
            onItemCheckChanged(kefAlarm, isChecked)
        }
    }
}
