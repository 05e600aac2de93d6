/*
 * Binds one row of AlarmAdapter by hand, with no RecyclerView, to check what the row shows for a
 * switched-off daily alarm at 7:30 and that flipping its switch reports the alarm's id and the new
 * value through the adapter's toggle callback.
 */
package app.alarm.sleeptimer

import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import android.content.Context
import app.alarm.format.AlarmFormatterHelper
import com.dravovex.connect.R
import com.dravovex.connect.sleeptimer.model.KefAlarm
import com.dravovex.streamunlimitedapi.alerts.AlarmRecurrence
import com.dravovex.streamunlimitedapi.alerts.ApiAlarmRecurrence
import com.dravovex.streamunlimitedapi.alerts.ApiAlarmState
import com.dravovex.streamunlimitedapi.alerts.ApiAlertFireTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en")
class AlarmAdapterTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun rowShowsTimeDaysSoundAndSwitchAndReportsToggles() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The context gets the app theme first so that the row's layout can inflate with it.
        context.setTheme(R.style.AppTheme)
        val toggled = mutableListOf<Pair<String, Boolean>>()
        // Only the third callback records anything; the others do nothing.
        val adapter = AlarmAdapter(AlarmFormatterHelper(), {}, { alarm, on -> toggled += alarm.id to on }, {})
        // The days are given as 5 then 1, yet the row shows Mon, Fri; with no sound role set, the
        // default sound's name is shown.
        adapter.alarms = listOf(
            KefAlarm(
                "a1", null, ApiAlertFireTime(7, 30, 0, null, null, null), null,
                ApiAlarmRecurrence(AlarmRecurrence.daily, listOf(5, 1)), null, null, null,
                state = ApiAlarmState.disabled
            )
        )

        // A bare FrameLayout is enough as the parent for inflating the row.
        val holder = adapter.onCreateViewHolder(FrameLayout(context), 0)
        adapter.onBindViewHolder(holder, 0)

        with(holder.binding) {
            // startsWith leaves room for whatever follows the time in the en locale, such as an
            // AM/PM marker.
            assertTrue(fireTime.text.toString().startsWith("7:30"))
            assertEquals("Mon, Fri", recurrence.text.toString())
            assertEquals(context.getString(R.string.alarm_default_sound), playbackRole.text.toString())
            assertFalse(alarmEnabled.isChecked)
            // Setting isChecked from code still fires the switch's listener, which is what the
            // toggled list records.
            alarmEnabled.isChecked = true
        }
        assertEquals(listOf("a1" to true), toggled)
    }
}
