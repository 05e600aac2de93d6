/*
 * Signs in through the token in the account web pages' sign-in link, connects the session's user
 * model to the speaker at its base URL, then builds the main activity and makes the speaker ring
 * an alarm. The tests step the Robolectric main looper by hand through idleUntil, because
 * connection and screen work is posted there and would not run while the test thread only waits.
 * Each test reads the alarm's state straight from the speaker's alerts list to check what a tap
 * sent, and looks the ringing fragment up by its tag to check that it has left the screen.
 */
package alarm

import android.os.Looper
import app.auth.SessionManager
import app.auth.userModel
import app.result2.Ok
import app.speaker5.AsApi
import app.touch
import app.ui4.DeviceStateHolder
import com.dravovex.accountweb.AccountWebPages
import com.dravovex.connect.App
import com.dravovex.connect.R
import com.dravovex.connect.main.MainWithPlayerActivity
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
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.speaker.SpeakerStandIn

/**
 * On a phone's screen: an alarm ringing on the stand-in speaker opens the main screen's ringing screen;
 * snoozing it there snoozes it on the speaker and the screen goes away, stopping it stops it and closes the
 * screen. (AlarmHeaderFragmentTest switches a snoozed alarm off.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-w360dp-h640dp")
class AlarmRingingFragmentTest {
    /**
     * Opened anew from the JSON file before each test and closed after it, so each test starts
     * from the same alarm list.
     */
    private lateinit var speaker: SpeakerStandIn

    @Before
    fun setUp() {
        speaker = SpeakerStandIn(File("stubs/data/speaker.json"))
        // The error callback rethrows, so a failed sign-in fails setUp at once instead of
        // surfacing later as a null userModel.
        val link = AccountWebPages.signIn(FirebaseApp.getInstance("secondary"), "alarm@example.com")
        runBlocking { App.getKoin().get<SessionManager>().signInWithToken(link.getQueryParameter("token")!!, {}, { throw it }) }
    }

    @After
    fun tearDown() {
        speaker.close()
        stopKoin()
    }

    /**
     * Idles the main looper and sleeps 20 ms of real time per round until done holds or timeoutMs
     * passes, then returns done's last answer. It never fails by itself, so callers assert
     * afterwards.
     */
    private fun idleUntil(timeoutMs: Long = 15_000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return done()
    }

    /** Taps the ringing screen's [id] button, once it shows, through the screen's own window. */
    private fun tap(activity: MainWithPlayerActivity, id: Int) {
        // Looked up afresh on each call rather than held, as the fragment may not exist yet when
        // tap starts.
        fun ringing() = activity.supportFragmentManager.findFragmentByTag("AlarmRingingFullscreenFragment") as? AlarmRingingFragment
        idleUntil { ringing()?.dialog?.isShowing == true }
        // The tap goes through the dialog's window, not the activity's, because the ringing
        // screen's buttons lie in that dialog.
        touch(ringing()!!.requireDialog(), ringing()!!.requireView().findViewById(id)!!)
    }

    /**
     * The state text of the first alarm in the speaker's own alerts list, the alarm these tests
     * ring.
     */
    private fun alarmState() = speaker.valueAt("alerts:/list")["value"]["alertsList"]["alarms"][0]["state"].asText()

    @Test
    fun snoozingTheRingingAlarmSnoozesItOnTheSpeaker() {
        val address = URI(speaker.baseUrl)
        val manager = App.getKoin().get<SessionManager>().userModel!!
        // The connection posts to the main thread: let it run while the connection is made.
        val connecting = CoroutineScope(Dispatchers.IO).async { manager.connectByAddress(address.host, address.port, null) }
        // Waits only for completion; the result is checked next, where await no longer blocks.
        idleUntil { connecting.isCompleted }
        assertEquals(Ok(Unit), runBlocking { connecting.await() })
        // Both waits happen before the activity is built, so it starts against a connected speaker
        // whose firmware is already known.
        idleUntil { manager.connectionState.value is AsApi }
        // first suspends until the firmware flow gives a non-null value; withTimeoutOrNull turns a
        // 15-second wait into null, which assertNotNull reports.
        assertNotNull(runBlocking { withTimeoutOrNull(15_000) { App.getKoin().get<DeviceStateHolder>().firmwareFlow.first { it != null } } })

        val activity = Robolectric.buildActivity(MainWithPlayerActivity::class.java).setup().get()
        // The alarm rings only after the activity is set up, so the ringing screen has to appear
        // in answer to the speaker's change.
        speaker.ringAlarm("alarm-1")
        var sounding: AlarmState? = null
        val provider = App.getKoin().get<AlarmStateProvider>()
        // The provider must report alarm-1 as sounding before any button is tapped.
        sounding = runBlocking { withTimeoutOrNull(15_000) { provider.getState().first { it is AlarmState.AlarmSounding } } }
        assertEquals("alarm-1", (sounding as AlarmState.AlarmSounding).alarm.id)

        tap(activity, R.id.alarmSnoozeButton)
        // The speaker's state and the fragment's removal are awaited together, as each may finish
        // before the other.
        idleUntil { alarmState() == "snoozed" && activity.supportFragmentManager.findFragmentByTag("AlarmRingingFullscreenFragment") == null }
        assertEquals("snoozed", alarmState())
        assertNull(activity.supportFragmentManager.findFragmentByTag("AlarmRingingFullscreenFragment"))
    }

    @Test
    fun stoppingTheRingingAlarmOnTheMainScreenStopsItAndClosesTheScreen() {
        val address = URI(speaker.baseUrl)
        val manager = App.getKoin().get<SessionManager>().userModel!!
        // This test connects with runBlocking and skips the firmware wait, relying on
        // connectionState reaching AsApi.
        runBlocking { manager.connectByAddress(address.host, address.port, null) }
        idleUntil { manager.connectionState.value is AsApi }
        val activity = Robolectric.buildActivity(MainWithPlayerActivity::class.java).setup().get()
        speaker.ringAlarm("alarm-1")
        val fragments = activity.supportFragmentManager
        // No wait on the alarm state provider here; tap itself idles until the ringing dialog
        // shows.
        tap(activity, R.id.stopAlarm)
        // Stopping leaves the alarm active on the speaker, where snoozing left it snoozed.
        idleUntil { alarmState() == "active" && fragments.findFragmentByTag("AlarmRingingFullscreenFragment") == null }
        assertEquals("active", alarmState())
        assertNull(fragments.findFragmentByTag("AlarmRingingFullscreenFragment"))
    }
}
