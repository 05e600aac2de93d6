package alarm

import com.dravovex.connect.sleeptimer.model.KefAlarm

/**
 * What the ringing-alarm screen shows, taken from the speaker's alarm list.
 */
sealed class AlarmState {
    /** An alarm is ringing now. */
    data class AlarmSounding(val alarm: KefAlarm) : AlarmState()

    /**
     * No alarm rings (it was stopped or snoozed): [alarm] is the snoozed one, null when none is
     * snoozed.
     */
    data class AlarmSnoozed(val alarm: KefAlarm?) : AlarmState()
}
