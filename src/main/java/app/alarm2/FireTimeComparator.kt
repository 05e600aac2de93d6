/*
 * Orders alarms by their fire time of day, with null alarms and alarms without a fire time sorted
 * last.
 */
package app.alarm2

import com.dravovex.connect.sleeptimer.model.KefAlarm
import java.util.Comparator

object FireTimeComparator : Comparator<KefAlarm?> {
    override fun compare(a: KefAlarm?, b: KefAlarm?): Int {
        // Nulls rank after every present value, so sorting ascending pushes them to the end.
        if (a == null && b == null) return 0
        if (a == null) return 1
        if (b == null) return -1

        val aFireTime = a.fireTime
        val bFireTime = b.fireTime

        if (aFireTime == null && bFireTime == null) return 0
        if (aFireTime == null) return 1
        if (bFireTime == null) return -1

        // Only hour, minute and second count. For example, 07:30:00 against 07:45:00 ties on the
        // hour and then gives a negative result on the minute.
        var result = aFireTime.hour.compareTo(bFireTime.hour)
        if (result == 0) {
            result = aFireTime.minute.compareTo(bFireTime.minute)
            if (result == 0) {
                result = aFireTime.second.compareTo(bFireTime.second)
            }
        }
        return result
    }
}
