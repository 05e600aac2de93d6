/*
 * Carries an optional alarm time under a string key, parcelable between Android components.
 */
package app.alarm.sleeptimer

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.joda.time.LocalTime

@Parcelize
data class AlarmTimeRequest(val timeRequestKey: String, val alarmTime: LocalTime?): Parcelable
