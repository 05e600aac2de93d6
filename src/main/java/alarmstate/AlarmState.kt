package alarmstate

import com.dravovex.connect.sleeptimer.model.KefAlarm
import speakervolume.VolumeControlState

/**
 * What the alarm editor shows: the alarm while it loads, the loaded alarm with whether it can be
 * saved, nothing when the alarm to edit is gone, or the alarm greyed out with no speaker.
 */
sealed class AlarmState {
    data class AlarmLoading(val alarm: KefAlarm?) : AlarmState()

    data class AlarmLoaded(
        val alarm: KefAlarm,
        val enabled: Boolean,
        val status: AlarmStatus,
        val volume: VolumeControlState,
    ) : AlarmState()

    object AlarmEmpty : AlarmState()

    data class AlarmDisabled(val alarm: KefAlarm) : AlarmState()
}

/**
 * Whether the edited alarm can be saved: it lacks a time, the speaker holds its maximum of
 * alarms, another alarm rings at the same time, or it can be saved.
 */
enum class AlarmStatus {
    INCOMPLETE,
    LIMIT,
    CONFLICT,
    POSSIBLE,
}
