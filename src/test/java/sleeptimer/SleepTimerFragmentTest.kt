package sleeptimer

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import app.drag
import app.scrollTo
import app.touch
import com.dravovex.connect.main.MainWithPlayerActivity
import com.shawnlin.numberpicker.NumberPicker
import java.time.Duration
import app.auth.SessionManager
import app.auth.userModel
import app.result2.Ok
import app.speaker5.AsApi
import app.ui4.DeviceStateHolder
import com.dravovex.accountweb.AccountWebPages
import com.dravovex.connect.App
import com.dravovex.connect.R
import com.google.firebase.FirebaseApp
import java.io.File
import java.net.URI
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.speaker.SpeakerStandIn

/**
 * On a phone's screen: a preset picked on the sleep-timer screen starts the timer on the
 * stand-in speaker, the remaining time counts down from it, and stop removes the timer again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-w360dp-h640dp")
class SleepTimerFragmentTest {
    private lateinit var speaker: SpeakerStandIn

    @Before
    fun setUp() {
        speaker = SpeakerStandIn(File("stubs/data/speaker.json"))
        val link = AccountWebPages.signIn(FirebaseApp.getInstance("secondary"), "timer@example.com")
        runBlocking { App.getKoin().get<SessionManager>().signInWithToken(link.getQueryParameter("token")!!, {}, { throw it }) }
    }

    @After
    fun tearDown() = speaker.close()

    private fun idleUntil(timeoutMs: Long = 15_000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        return done()
    }

    private fun timers() = speaker.valueAt("alerts:/list")["value"]["alertsList"]["timers"]

    /** The main screen, where the settings tab's Schedule row and its sleep timer row open the sleep timer. */
    private fun openSleepTimer(): MainWithPlayerActivity {
        val address = URI(speaker.baseUrl)
        val manager = App.getKoin().get<SessionManager>().userModel!!
        // The connection posts to the main thread: let it run while the connection is made.
        val connecting = CoroutineScope(Dispatchers.IO).async { manager.connectByAddress(address.host, address.port, null) }
        idleUntil { connecting.isCompleted }
        assertEquals(Ok(Unit), runBlocking { connecting.await() })
        idleUntil { manager.connectionState.value is AsApi }
        assertNotNull(runBlocking { withTimeoutOrNull(15_000) { App.getKoin().get<DeviceStateHolder>().firmwareFlow.first { it != null } } })

        val main = Robolectric.buildActivity(MainWithPlayerActivity::class.java).setup().get()
        touch(main, main.findViewById(R.id.main_bottom_settings)!!)
        val list = main.findViewById<ViewGroup>(R.id.speakerSettingsList)!!
        val schedule = main.getString(R.string.settings_schedule_preferences_title)
        touch(main, scrollTo(main, main.findViewById(R.id.fragmentContainer)!!) {
            list.children.firstOrNull { it.findViewById<TextView>(R.id.primaryText)?.text == schedule }
        })
        touch(main, button(main, R.id.sleep_timer_action))
        return main
    }

    /** The shown screen's [id] button, once enabled, scrolled into the window as a finger does. */
    private fun button(main: MainWithPlayerActivity, id: Int) = scrollTo(main, main.findViewById(R.id.fragmentContainer)!!) {
        main.findViewById<View>(id)?.takeIf { it.isShown && it.isEnabled }
    }

    @Test
    fun presetStartsTheTimerOnTheSpeakerAndStopRemovesIt() {
        val main = openSleepTimer()
        touch(main, button(main, R.id.halfhour))
        touch(main, button(main, R.id.startTimer))
        assertTrue("no timer on the speaker", idleUntil { timers().size() == 1 })
        assertEquals(1800, timers()[0]["duration"].asInt())
        assertEquals("sleep-timer", timers()[0]["id"].asText())

        val remaining = runBlocking { withTimeoutOrNull(15_000) { App.getKoin().get<RemainingTimeFetcher>().remainingFlow.first { it != null } } }
        assertTrue("remaining $remaining", remaining != null && remaining in 1790..1800)

        // The screen shows Stop once it has heard of the running timer.
        idleUntil { main.findViewById<View>(R.id.stopTimer)?.isShown == true }
        touch(main, button(main, R.id.stopTimer))
        assertTrue("the timer is still on the speaker", idleUntil { timers().size() == 0 })
    }

    /** A timer's own time: a minute picked on the customise screen's wheel goes back to the sleep timer, which starts it. */
    @Test
    fun aCustomTimeStartsTheTimer() {
        val main = openSleepTimer()
        touch(main, button(main, R.id.customise))
        val minutes = button(main, R.id.minutes) as NumberPicker
        val loc = IntArray(2).also { minutes.getLocationInWindow(it) }
        drag(main, loc[0] + minutes.width / 2f, loc[1] + minutes.height * 0.7f, loc[1] + minutes.height * 0.3f)
        idleUntil { main.findViewById<View>(R.id.start_timer)!!.isEnabled }
        val picked = minutes.value
        touch(main, button(main, R.id.start_timer))
        touch(main, button(main, R.id.startTimer))
        assertTrue("no timer on the speaker", idleUntil { timers().size() == 1 })
        assertTrue(picked > 0)
        assertEquals(picked * 60, timers()[0]["duration"].asInt())
    }
}
