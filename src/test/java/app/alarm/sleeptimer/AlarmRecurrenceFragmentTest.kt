package app.alarm.sleeptimer

import android.os.Bundle
import android.os.Looper
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.dravovex.connect.R
import java.time.DayOfWeek
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AlarmRecurrenceFragmentTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun pickedDaysGoBackToTheAlarmOnBack() {
        loadKoinModules(module { viewModel { RecurrenceViewModel() } })
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        val activity = controller.get()
        activity.setTheme(R.style.AppTheme)
        controller.setup()

        var result: Bundle? = null
        activity.supportFragmentManager.setFragmentResultListener(
            AlarmRecurrenceFragment.RECURRENCE_REQUEST, activity
        ) { _, bundle -> result = bundle }
        val fragment = AlarmRecurrenceFragment().apply {
            arguments = bundleOf(
                "request" to RecurrenceRequest(AlarmRecurrenceFragment.RECURRENCE_REQUEST, listOf(DayOfWeek.MONDAY))
            )
        }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        val list = fragment.requireView().findViewById<RecyclerView>(R.id.daysOfWeek)!!
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        assertEquals(7, list.adapter!!.itemCount)
        val friday = (0 until list.childCount).map { list.getChildAt(it)!! }
            .first { it.findViewById<TextView>(R.id.dayText)!!.text.contains("Friday") }
        friday.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(
            arrayListOf(1, 5),
            result!!.getIntegerArrayList(AlarmRecurrenceFragment.RECURRENCE_RESULT)!!.sorted()
        )
    }
}
