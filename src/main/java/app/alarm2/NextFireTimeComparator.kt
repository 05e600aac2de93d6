/*
 * Orders alarms by their next fire time, from year down to second. Null alarms and alarms without
 * a next fire time sort after all others, so the soonest upcoming alarm comes first.
 */
package app.alarm2

import com.dravovex.connect.sleeptimer.model.KefAlarm
import java.util.Comparator

object NextFireTimeComparator : Comparator<KefAlarm?> {
    override fun compare(a: KefAlarm?, b: KefAlarm?): Int {
        if (a == null && b == null) return 0
        if (a == null) return 1
        if (b == null) return -1

        val aNextFireTime = a.nextFireTime
        val bNextFireTime = b.nextFireTime

        if (aNextFireTime == null && bNextFireTime == null) return 0
        // A missing next fire time goes last, like a missing alarm.
        if (aNextFireTime == null) return 1
        if (bNextFireTime == null) return -1

        // compareValues ranks a null year, month or day before any value. This is the opposite of
        // how a missing next fire time is placed.
        var result = compareValues(aNextFireTime.year, bNextFireTime.year)
        if (result == 0) {
            result = compareValues(aNextFireTime.month, bNextFireTime.month)
            if (result == 0) {
                // For example, with equal year and month, day 3 against day 5 gives a negative
                // result, and the hour is never compared.
                result = compareValues(aNextFireTime.day, bNextFireTime.day)
                if (result == 0) {
                    result = aNextFireTime.hour.compareTo(bNextFireTime.hour)
                    if (result == 0) {
                        result = aNextFireTime.minute.compareTo(bNextFireTime.minute)
                        if (result == 0) {
                            result = aNextFireTime.second.compareTo(bNextFireTime.second)
                        }
                    }
                }
            }
        }

        return result
    }
}
