/*
 * Rebuilds four parcelable model types from a Parcel and picks the type from the kind given at
 * construction. newArray and createFromParcel switch on kind in the same way, so one creator
 * instance yields arrays and objects of a single type. Fields are read in the order they were
 * written, and some nullable fields are preceded by an int presence flag.
 */
package app.modal

import android.os.Parcel
import android.os.Parcelable
import app.settings3.StandbyMode
import app.settings3.WakeupSource
import com.dravovex.connect.sleeptimer.model.KefAlarm
import com.dravovex.streamunlimitedapi.alerts.ApiAlarmRecurrence
import com.dravovex.streamunlimitedapi.alerts.ApiAlarmState
import com.dravovex.streamunlimitedapi.alerts.ApiAlertFireTime
import com.dravovex.streamunlimitedapi.model.AnyValue
import com.dravovex.streamunlimitedapi.model.ApiRoles
import com.dravovex.streamunlimitedapi.model.base.ApiWakeUpSource

// One creator shared by several parcelable models; kind selects which model is read and allocated.
class ModelParcelCreator(val kind: Int) : Parcelable.Creator<Any> {
    /**
     * Any kind outside 0 to 2 is treated as KefAlarm, here and in createFromParcel.
     */
    override fun newArray(size: Int): Array<out Any?> {
        return when (kind) {
            0 -> arrayOfNulls<BrowserModalParams>(size)
            1 -> arrayOfNulls<StandbyMode>(size)
            2 -> arrayOfNulls<WakeupSource>(size)
            else -> arrayOfNulls<KefAlarm>(size)
        }
    }

    /**
     * Reads must follow the exact write order of the matching model. Reading one field too many or
     * too few shifts every later value.
     */
    override fun createFromParcel(parcel: Parcel): Any {
        return when (kind) {
            0 -> {
                val p0 = parcel.readString()
                // A null string fails here with a NullPointerException, so requestKey must always
                // have been written.
                BrowserModalParams(requestKey = p0!!)
            }
            1 -> {
                val p0 = parcel.readInt()
                val p1 = parcel.readInt()
                // Booleans travel as ints, and any nonzero value means true.
                val p2 = parcel.readInt() != 0
                val p3 = parcel.readFloat()
                val p4 = parcel.readFloat()
                StandbyMode(p0, p1, p2, p3, p4)
            }
            2 -> {
                val p0 = parcel.readInt()
                val p1 = parcel.readInt()
                // The enum is stored by its name. An unknown or null name throws instead of
                // falling back to a default.
                val p2 = ApiWakeUpSource.valueOf(parcel.readString()!!)
                WakeupSource(p0, p1, p2)
            }
            else -> {
                val p0 = parcel.readString()
                val p1 = parcel.readString()
                val p2 = parcel.readParcelable<ApiAlertFireTime>(KefAlarm::class.java.classLoader)
                // A flag of 0 gives null with no further read. Any other flag is followed by the
                // value, so 1 followed by 30 gives 30.
                val p3 = if (parcel.readInt() == 0) null else parcel.readInt()
                val p4 = parcel.readParcelable<ApiAlarmRecurrence>(KefAlarm::class.java.classLoader)
                val p5 = parcel.readParcelable<ApiRoles>(KefAlarm::class.java.classLoader)
                // Two ints make up a nullable boolean: a flag of 0 means null, and otherwise the
                // second int gives true when it is nonzero.
                val p6 = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                val p7 = if (parcel.readInt() == 0) null else parcel.readInt()
                val p8 = parcel.readParcelable<AnyValue>(KefAlarm::class.java.classLoader)
                val p9 = if (parcel.readInt() == 0) null else ApiAlarmState.valueOf(parcel.readString()!!)
                val p10 = parcel.readParcelable<ApiAlertFireTime>(KefAlarm::class.java.classLoader)
                KefAlarm(
                    id = p0!!,
                    name = p1,
                    fireTime = p2,
                    maxDuration = p3,
                    recurrence = p4,
                    playbackRoles = p5,
                    informativeOnly = p6,
                    volume = p7,
                    userData = p8,
                    state = p9,
                    nextFireTime = p10
                )
            }
        }
    }
}
