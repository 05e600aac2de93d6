package app.modal

import android.os.Parcel
import android.os.Parcelable
import alarms.AlarmKind
import alarms.AlarmRecurrence
import alarms.SleepTimerState
import app.settings3.StandbyMode
import app.settings3.WakeupSource
import com.dravovex.connect.sleeptimer.model.KefAlarm
import com.dravovex.streamunlimitedapi.alerts.ApiAlarm
import com.dravovex.streamunlimitedapi.alerts.ApiAlarmRecurrence
import com.dravovex.streamunlimitedapi.alerts.ApiAlertFireTime
import com.dravovex.streamunlimitedapi.alerts.ApiAlertsList
import com.dravovex.streamunlimitedapi.alerts.ApiTimer
import com.dravovex.streamunlimitedapi.model.AnyValue
import com.dravovex.streamunlimitedapi.model.ApiRoles
import com.dravovex.streamunlimitedapi.model.ApiSystemMember
import com.dravovex.streamunlimitedapi.model.base.ApiWakeUpSource
import com.dravovex.streamunlimitedapi.multiroom.ApiGroupingMember
import com.dravovex.streamunlimitedapi.multiroom.ApiGroupingPersistentGroup

// One creator shared by several parcelable models; kind selects which model is read and allocated.
class ModelParcelCreator(val kind: Int) : Parcelable.Creator<Any> {
    /**
     * Any kind outside 0 to 9 is treated as ApiGroupingPersistentGroup, here and in
     * createFromParcel.
     */
    override fun newArray(size: Int): Array<out Any?> {
        return when (kind) {
            0 -> arrayOfNulls<BrowserModalParams>(size)
            1 -> arrayOfNulls<StandbyMode>(size)
            2 -> arrayOfNulls<WakeupSource>(size)
            3 -> arrayOfNulls<KefAlarm>(size)
            4 -> arrayOfNulls<ApiAlarm>(size)
            5 -> arrayOfNulls<ApiAlarmRecurrence>(size)
            6 -> arrayOfNulls<ApiAlertFireTime>(size)
            7 -> arrayOfNulls<ApiAlertsList>(size)
            8 -> arrayOfNulls<ApiTimer>(size)
            9 -> arrayOfNulls<ApiGroupingMember>(size)
            else -> arrayOfNulls<ApiGroupingPersistentGroup>(size)
        }
    }

    /**
     * Fields are read in exactly the order they were written, so any change to the writing side
     * must be mirrored here or every later field is misread.
     */
    override fun createFromParcel(parcel: Parcel): Any {
        return when (kind) {
            0 -> {
                val p0 = parcel.readString()
                // A null requestKey throws NullPointerException here instead of building the
                // model.
                BrowserModalParams(requestKey = p0!!)
            }
            1 -> {
                val p0 = parcel.readInt()
                val p1 = parcel.readInt()
                val p2 = parcel.readInt() != 0
                val p3 = parcel.readFloat()
                val p4 = parcel.readFloat()
                StandbyMode(level = p0, time = p1, timeEnabled = p2, from = p3, to = p4)
            }
            2 -> {
                val p0 = parcel.readInt()
                val p1 = parcel.readInt()
                // Enums are stored by constant name, and a name that matches no constant makes
                // valueOf throw IllegalArgumentException.
                val p2 = ApiWakeUpSource.valueOf(parcel.readString()!!)
                WakeupSource(id = p0, volume = p1, role = p2)
            }
            3 -> {
                val p0 = parcel.readString()
                val p1 = parcel.readString()
                // Nested values read this way carry their own class name and are resolved with
                // KefAlarm's class loader.
                val p2 = parcel.readParcelable<ApiAlertFireTime>(KefAlarm::class.java.classLoader)
                // Nullable values carry a leading int flag where 0 means null, and the value
                // follows only when the flag is nonzero, so version 3 arrives as 1, 3 and null as
                // a single 0.
                val p3 = if (parcel.readInt() == 0) null else parcel.readInt()
                val p4 = parcel.readParcelable<ApiAlarmRecurrence>(KefAlarm::class.java.classLoader)
                val p5 = parcel.readParcelable<ApiRoles>(KefAlarm::class.java.classLoader)
                // A nullable boolean takes two ints, the presence flag and then the value, where
                // any nonzero value is true.
                val p6 = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                val p7 = if (parcel.readInt() == 0) null else parcel.readInt()
                val p8 = parcel.readParcelable<AnyValue>(KefAlarm::class.java.classLoader)
                val p9 = if (parcel.readInt() == 0) null else AlarmKind.valueOf(parcel.readString()!!)
                val p10 = parcel.readParcelable<ApiAlertFireTime>(KefAlarm::class.java.classLoader)
                KefAlarm(
                    id = p0!!,
                    deviceId = p1!!,
                    time = p2!!,
                    version = p3,
                    recurrence = p4,
                    roles = p5,
                    enabled = p6,
                    volume = p7,
                    preset = p8,
                    alarmType = p9,
                    timeout = p10
                )
            }
            // Unlike kind 3, nested values are read through CREATOR directly behind presence
            // flags, so the two alarm layouts cannot be swapped.
            4 -> {
                val p0 = parcel.readString()
                val p1 = parcel.readString()
                // Read without a presence flag, so the fire time must always be written.
                val p2 = ApiAlertFireTime.CREATOR.createFromParcel(parcel)
                val p3 = if (parcel.readInt() == 0) null else parcel.readInt()
                val p4 = if (parcel.readInt() == 0) null else ApiAlarmRecurrence.CREATOR.createFromParcel(parcel)
                val p5 = if (parcel.readInt() == 0) null else ApiRoles.CREATOR.createFromParcel(parcel)
                val p6 = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                val p7 = if (parcel.readInt() == 0) null else parcel.readInt()
                val p8 = parcel.readParcelable<AnyValue>(ApiAlarm::class.java.classLoader)
                val p9 = if (parcel.readInt() == 0) null else AlarmKind.valueOf(parcel.readString()!!)
                val p10 = if (parcel.readInt() == 0) null else ApiAlertFireTime.CREATOR.createFromParcel(parcel)
                ApiAlarm(
                    id = p0!!,
                    deviceId = p1!!,
                    time = p2!!,
                    version = p3,
                    recurrence = p4,
                    roles = p5,
                    enabled = p6,
                    volume = p7,
                    preset = p8,
                    alarmType = p9,
                    timeout = p10
                )
            }
            5 -> {
                val p0 = if (parcel.readInt() == 0) null else AlarmRecurrence.valueOf(parcel.readString()!!)
                // A present list is a count followed by that many ints, so days 1 and 3 arrive as
                // 1, 2, 1, 3.
                val p1 = if (parcel.readInt() == 0) null else {
                    val count = parcel.readInt()
                    val days = ArrayList<Int>(count)
                    repeat(count) { days.add(parcel.readInt()) }
                    days
                }
                ApiAlarmRecurrence(type = p0, daysInRecurrenceRange = p1)
            }
            6 -> {
                val p0 = parcel.readInt()
                val p1 = parcel.readInt()
                val p2 = parcel.readInt()
                val p3 = if (parcel.readInt() == 0) null else parcel.readInt()
                val p4 = if (parcel.readInt() == 0) null else parcel.readInt()
                val p5 = if (parcel.readInt() == 0) null else parcel.readInt()
                ApiAlertFireTime(hour = p0!!, minute = p1!!, second = p2!!, dayOfWeek = p3, weekOfMonth = p4, weekOfYear = p5)
            }
            7 -> {
                // Timers come before alarms, and each list has a count with no flag per element; a
                // negative count makes the ArrayList constructor throw.
                val timerCount = parcel.readInt()
                val p0 = ArrayList<ApiTimer>(timerCount)
                repeat(timerCount) { p0.add(ApiTimer.CREATOR.createFromParcel(parcel)) }
                val alarmCount = parcel.readInt()
                val p1 = ArrayList<ApiAlarm>(alarmCount)
                repeat(alarmCount) { p1.add(ApiAlarm.CREATOR.createFromParcel(parcel)) }
                ApiAlertsList(timers = p0, alarms = p1)
            }
            8 -> {
                val p0 = parcel.readString()
                val p1 = parcel.readString()
                val p2 = parcel.readInt()
                val p3 = if (parcel.readInt() == 0) null else parcel.readInt()
                val p4 = if (parcel.readInt() == 0) null else ApiRoles.CREATOR.createFromParcel(parcel)
                val p5 = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                val p6 = if (parcel.readInt() == 0) null else parcel.readInt()
                val p7 = if (parcel.readInt() == 0) null else SleepTimerState.valueOf(parcel.readString()!!)
                val p8 = if (parcel.readInt() == 0) null else ApiAlertFireTime.CREATOR.createFromParcel(parcel)
                val p9 = if (parcel.readInt() == 0) null else parcel.readInt()
                ApiTimer(
                    id = p0!!,
                    deviceId = p1!!,
                    duration = p2!!,
                    version = p3,
                    roles = p4,
                    enabled = p5,
                    volume = p6,
                    timerState = p7,
                    timeStarted = p8,
                    ttl = p9
                )
            }
            9 -> {
                // Master is read first and then slave, and neither has a presence flag.
                val p0 = ApiSystemMember.CREATOR.createFromParcel(parcel)
                val p1 = ApiSystemMember.CREATOR.createFromParcel(parcel)
                ApiGroupingMember(master = p0, slave = p1)
            }
            else -> {
                // A null list read here throws at the non-null assertion.
                val p0 = parcel.createStringArrayList()
                val p1 = parcel.readString()
                // The flag is still an int even though the value that follows is a Long.
                val p2 = if (parcel.readInt() == 0) null else parcel.readLong()
                ApiGroupingPersistentGroup(roles = p0!!, groupId = p1!!, time = p2)
            }
        }
    }
}
