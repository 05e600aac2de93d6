package app.dratero

import android.widget.FrameLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.data.SpeedLogEntity
import app.data.SpeedTestEntity
import app.data.SpeedTestWithLogs
import app.network.SpeakerMode
import com.dravovex.connect.R
import java.time.ZonedDateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The speed test history list shows a saved test under its date, opens it on a tap and clears on the footer. */
@RunWith(RobolectricTestRunner::class)
class TestHistoryAdapterTest {
    @Test
    fun showsTestsOpensOneAndClears() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        context.setTheme(R.style.AppTheme)
        val date = ZonedDateTime.parse("2026-12-17T06:00:00Z")
        val test = SpeedTestWithLogs(
            SpeedTestEntity(1, "r1", "alice", "LSX2", date, 48.25, 12.0, 0.5, "Kitchen", "Home", SpeakerMode.WIRED),
            arrayListOf(SpeedLogEntity(1, "r1", date, 48.25))
        )
        var opened: SpeedTestWithLogs? = null
        var cleared = 0
        val adapter = TestHistoryAdapter({ cleared++ }, { opened = it })
        adapter.items = listOf(DateHeaderItem(date.toLocalDate()), SpeedTestItem(test))
        assertEquals(3, adapter.itemCount)

        val parent = FrameLayout(context)
        val holders = (0 until adapter.itemCount).map { position ->
            adapter.onCreateViewHolder(parent, adapter.getItemViewType(position)).also { adapter.onBindViewHolder(it, position) }
        }
        val row = (holders[1] as ItemViewHolder).binding
        assertEquals("Kitchen", row.speakerName.text.toString())
        assertEquals("48.2", row.testSpeed.text.toString().replace(',', '.'))
        row.root.performClick()
        assertSame(test, opened)

        val footer = (holders[2] as ClearHistoryViewHolder).binding.logoutButton
        assertEquals(context.getString(R.string.clear_history_action), (footer as TextView).text.toString())
        footer.performClick()
        assertEquals(1, cleared)
    }
}
