package app.alarm.format

import android.content.Context
import android.text.format.DateFormat
import app.mediaitems.AlarmSound
import app.mediaitems.DefaultSound
import app.mediaitems.StreamItem
import app.mediaitems.TrackItem
import com.dravovex.connect.R
import com.dravovex.streamunlimitedapi.alerts.AlarmRecurrence
import com.dravovex.streamunlimitedapi.alerts.ApiAlarmRecurrence
import com.dravovex.streamunlimitedapi.alerts.ApiAlertFireTime
import com.dravovex.streamunlimitedapi.model.ApiRoles
import com.dravovex.streamunlimitedapi.model.ApiRolesAudioType
import java.time.DayOfWeek
import java.time.format.TextStyle
import java.util.Calendar
import java.util.Locale

/**
 * Texts of an alarm row: its time, the days it repeats on and what it plays.
 */
class AlarmFormatterHelper {

    /**
     * Hour and minute in the device's 12 or 24-hour style; no time gives an empty text.
     */
    fun formatFireTime(context: Context, fireTime: ApiAlertFireTime?): String {
        if (fireTime == null) return ""
        val calendar = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, fireTime.hour)
            set(Calendar.MINUTE, fireTime.minute)
        }
        return DateFormat.getTimeFormat(context).format(calendar.time)
    }

    /**
     * The speaker's day values are ISO numbers (Monday 1 to Sunday 7). An alarm that does not
     * repeat daily, or has no days, rings once.
     */
    fun formatRecurrence(context: Context, recurrence: ApiAlarmRecurrence?): String {
        val days = recurrence?.takeIf { it.frequency == AlarmRecurrence.daily }?.values.orEmpty()
            .filter { it in 1..7 }.distinct().sorted()
        return when (days.size) {
            0 -> context.getString(R.string.alarm_recurrence_once)
            7 -> context.getString(R.string.alarm_recurrence_every_day)
            else -> days.joinToString(", ") {
                DayOfWeek.of(it).getDisplayName(TextStyle.SHORT, Locale.getDefault())
            }
        }
    }

    /**
     * An alarm without playback roles plays the default sound; a broadcast plays as a stream,
     * anything else as a track.
     */
    fun resolveSound(roles: ApiRoles?): AlarmSound {
        val title = roles?.title ?: return DefaultSound
        val metaData = roles.mediaData?.metaData
        return if (roles.audioType == ApiRolesAudioType.audioBroadcast) {
            StreamItem(title, metaData?.artist, metaData?.album)
        } else {
            TrackItem(title, metaData?.artist, metaData?.album)
        }
    }
}
