/*
 * Exposes the connected device's alarms as a Flow of sorted, non-null lists. It follows
 * firmwareFlow and switches to the new firmware's alarm stream each time the firmware changes.
 */
package app.alarm2

import app.ui4.DeviceStateHolder
import com.dravovex.connect.sleeptimer.model.KefAlarm
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.mapLatest

class AlarmFlowSource(
    private val connection: DeviceStateHolder
) {

    fun alarmsFlow(): Flow<List<KefAlarm>> {
        // flatMapLatest cancels the previous firmware's alarm subscription when a new firmware
        // value arrives.
        return connection.firmwareFlow.flatMapLatest {
            (it?.run {
                // With no firmware, the fallback emits eight nulls once, and filterNotNull turns
                // them into an empty list, so collectors see no alarms.
                alarms
            } ?: flowOf(List(8) { null })).mapLatest { list ->
                list.filterNotNull().sortedWith(
                    compareBy<KefAlarm> {
                        // Boolean ordering puts informativeOnly false before true, then ties go to
                        // next fire time, then to the fire time of day.
                        it.informativeOnly
                    }.thenBy(NextFireTimeComparator) {
                        it
                    }.thenBy(FireTimeComparator) {
                        it
                    }
                )
            }
        }
    }
}
