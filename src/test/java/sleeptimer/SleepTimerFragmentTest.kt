package sleeptimer

import android.os.Looper
import androidx.fragment.app.FragmentActivity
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
import stubs.speaker.SpeakerStandIn

/**
 * I.4: a preset picked on the sleep-timer screen starts the timer on the stand-in speaker, the
 * remaining time counts down from it, and stop removes the timer again.
 */
@RunWith(RobolectricTestRunner::class)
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
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return done()
    }

    private fun view(fragment: SleepTimerFragment, id: Int) = fragment.requireView().findViewById<android.view.View>(id)!!

    private fun timers() = speaker.valueAt("alerts:/list")["value"]["alertsList"]["timers"]

    @Test
    fun presetStartsTheTimerOnTheSpeakerAndStopRemovesIt() {
        val address = URI(speaker.baseUrl)
        val manager = App.getKoin().get<SessionManager>().userModel!!
        // The connection posts to the main thread: let it run while the connection is made.
        val connecting = CoroutineScope(Dispatchers.IO).async { manager.connectByAddress(address.host, address.port, null) }
        idleUntil { connecting.isCompleted }
        assertEquals(Ok(Unit), runBlocking { connecting.await() })
        idleUntil { manager.connectionState.value is AsApi }
        assertNotNull(runBlocking { withTimeoutOrNull(15_000) { App.getKoin().get<DeviceStateHolder>().firmwareFlow.first { it != null } } })

        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        val fragment = SleepTimerFragment.newInstance()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        idleUntil { view(fragment, R.id.startTimer).isEnabled.not() }

        view(fragment, R.id.halfhour).performClick()
        idleUntil { view(fragment, R.id.startTimer).isEnabled }
        view(fragment, R.id.startTimer).performClick()
        assertTrue("no timer on the speaker", idleUntil { timers().size() == 1 })
        assertEquals(1800, timers()[0]["duration"].asInt())
        assertEquals("sleep-timer", timers()[0]["id"].asText())

        val remaining = runBlocking { withTimeoutOrNull(15_000) { App.getKoin().get<RemainingTimeFetcher>().remainingFlow.first { it != null } } }
        assertTrue("remaining $remaining", remaining != null && remaining in 1790..1800)

        idleUntil { view(fragment, R.id.timerRunning).visibility == android.view.View.VISIBLE }
        view(fragment, R.id.stopTimer).performClick()
        assertTrue("the timer is still on the speaker", idleUntil { timers().size() == 0 })
    }
}
