/*
 * Fills one alarm row. The formatter helper supplies the time, recurrence and sound labels, then
 * delayRemoveVisible chooses between the remove control and the enable switch with its arrow. The
 * switch is set last, inside a tag that AlarmSwitchListener checks, so binding is not reported as
 * a user toggle.
 */
package app.alarm.sleeptimer

import android.content.Context
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.alarm.format.AlarmFormatterHelper
import app.mediaitems.DefaultSound
import app.mediaitems.StreamItem
import app.mediaitems.TrackItem
import com.dravovex.connect.R
import com.dravovex.connect.databinding.ViewAlarmItemBinding
import com.dravovex.connect.sleeptimer.model.KefAlarm
import com.dravovex.streamunlimitedapi.alerts.ApiAlarmState

internal class AlarmViewHolder(
    val binding: ViewAlarmItemBinding,
    val alarmFormatterHelper: AlarmFormatterHelper
) : RecyclerView.ViewHolder(binding.root) {
    fun bind(
        context: Context,
        alarm: KefAlarm,
        delayRemoveVisible: Boolean
    ) {
        binding.fireTime.text = alarmFormatterHelper.formatFireTime(context, alarm.fireTime)
        binding.recurrence.text = alarmFormatterHelper.formatRecurrence(context, alarm.recurrence)
        // A track shows its title and artist joined by " - " and drops whichever is null, so a
        // track with only a title shows the title alone.
        binding.playbackRole.text = when (val sound = alarmFormatterHelper.resolveSound(alarm.playbackRoles)) {
            DefaultSound -> context.getString(R.string.alarm_default_sound)
            is StreamItem -> sound.title
            is TrackItem -> listOfNotNull(sound.title, sound.artistName).joinToString(" - ")
        }

        binding.alertRemove.isVisible = delayRemoveVisible
        // The row container is disabled while the remove control is showing.
        binding.container.isEnabled = !delayRemoveVisible
        binding.alarmEnabled.isVisible = !delayRemoveVisible
        binding.arrow.isVisible = !delayRemoveVisible
        // The tag lets the check listener ignore this programmatic change
        binding.alarmEnabled.apply {
            tag = 8475
            // Any state other than disabled, not only enabled, shows the switch as on.
            isChecked = alarm.state != ApiAlarmState.disabled
            tag = null
        }
    }
}
