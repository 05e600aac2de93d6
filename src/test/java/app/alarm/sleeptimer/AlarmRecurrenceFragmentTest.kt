/*
 * Walks a signed-in, connected main screen from the settings tab to the schedule row, the
 * add-alarm button, the alarm editor's Repeat row and the days list, picks Friday, goes back and
 * reads the editor's days label. setUp signs in and connects before any activity exists, so the
 * screen is built against a speaker already reached. Each step waits with waitFor, which fails
 * naming what it awaited after 15 seconds, and reaches its view through scrollTo so that the tap
 * lands on a view lying whole in the window.
 */
package app.alarm.sleeptimer

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.auth.SessionManager
import app.auth.userModel
import app.scrollTo
import app.speaker5.AsApi
import app.touch
import com.dravovex.accountweb.AccountWebPages
import com.dravovex.connect.App
import com.dravovex.connect.R
import com.dravovex.connect.main.MainWithPlayerActivity
import com.google.firebase.FirebaseApp
import java.io.File
import java.net.URI
import java.time.DayOfWeek
import java.time.Duration
import java.time.format.TextStyle
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.speaker.SpeakerStandIn

/** From the settings tab on a phone's screen: the alarm editor's Repeat row opens the days screen, whose choice comes back to the alarm. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-w360dp-h640dp")
class AlarmRecurrenceFragmentTest {
    private lateinit var speaker: SpeakerStandIn

    @Before
    fun setUp() {
        speaker = SpeakerStandIn(File("stubs/data/speaker.json"))
        val link = AccountWebPages.signIn(FirebaseApp.getInstance("secondary"), "repeat@example.com")
        val sessions = App.getKoin().get<SessionManager>()
        runBlocking { sessions.signInWithToken(link.getQueryParameter("token")!!, {}, { throw it }) }
        val manager = sessions.userModel!!
        val address = URI(speaker.baseUrl)
        runBlocking { manager.connectByAddress(address.host, address.port, null) }
        // connectByAddress has returned by now, but connectionState is still awaited separately
        // before any screen is built.
        waitFor("the connection") { manager.connectionState.value is AsApi }
    }

    @After
    fun tearDown() {
        speaker.close()
        stopKoin()
    }

    /**
     * Throws through check once 15 seconds pass, naming what; each round runs 20 ms of looper time
     * and then sleeps 20 ms of real time.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    /**
     * Matches with contains rather than equality, so a row whose text holds more than the name
     * still counts; only rows laid out as children are searched.
     */
    private fun RecyclerView.rowWith(id: Int, text: String): View? =
        (0 until childCount).map { getChildAt(it) }.firstOrNull { it.findViewById<TextView>(id)?.text?.contains(text) == true }

    @Test
    fun repeatRowOpensTheDaysAndThePickedDaysComeBackToTheAlarm() {
        val main = Robolectric.buildActivity(MainWithPlayerActivity::class.java).setup().get()
        touch(main, main.findViewById(R.id.main_bottom_settings)!!)
        val screen = main.findViewById<View>(R.id.fragmentContainer)!!
        val settings = main.findViewById<RecyclerView>(R.id.speakerSettingsList)!!
        val schedule = main.getString(R.string.settings_schedule_preferences_title)
        // The row must be present and enabled before it is tapped.
        waitFor("the schedule row") { settings.rowWith(R.id.primaryText, schedule)?.isEnabled == true }
        touch(main, scrollTo(main, screen) { settings.rowWith(R.id.primaryText, schedule) })
        // takeIf isShown keeps scrollTo dragging while the view exists but is not shown.
        fun reach(id: Int) = scrollTo(main, screen) { main.findViewById<View>(id)?.takeIf { it.isShown } }
        // The add button turns on once the screen has heard from the speaker, which takes real time on a busy machine.
        waitFor("the add-alarm button") { main.findViewById<View>(R.id.addAlarm)?.let { it.isShown && it.isEnabled } == true }
        touch(main, reach(R.id.addAlarm))
        // The editor opens once the screen has the speaker's alarm list, to count it against the limit.
        waitFor("the alarm editor") { main.findViewById<View>(R.id.alarmRepeat)?.isShown == true }
        touch(main, reach(R.id.alarmRepeat))

        val days = main.findViewById<RecyclerView>(R.id.daysOfWeek)!!
        waitFor("the seven days") { days.adapter?.itemCount == 7 }
        // The day name comes from the default locale, which the en qualifier sets, so it matches
        // the list's text.
        val friday = DayOfWeek.FRIDAY.getDisplayName(TextStyle.FULL, Locale.getDefault())
        touch(main, scrollTo(main, days) { days.rowWith(R.id.dayText, friday) })

        // Back returns to the editor, which should then show the picked day in its short form.
        main.onBackPressedDispatcher.onBackPressed()
        val fri = DayOfWeek.FRIDAY.getDisplayName(TextStyle.SHORT, Locale.getDefault())
        waitFor("the alarm's days") { main.findViewById<TextView>(R.id.alarmDays)?.text == fri }
        // reach scrolls the days label whole into the window before its text is read.
        assertEquals(fri, (reach(R.id.alarmDays) as TextView).text)
    }
}
