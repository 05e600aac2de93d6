/*
 * Signs in, connects to the speaker on the IO dispatcher while the test thread idles the looper,
 * and waits for the firmware before using the alarm objects taken from Koin. Each command's effect
 * is checked on the speaker's own alerts list and, where the app reads it back, on
 * AlarmFlowSource's flow. The steps build on one another: the timed alarm saved second is the one
 * switched off later, and alarm-1 from the JSON file is the one removed.
 */
package app.alarm2

import android.os.Looper
import app.auth.SessionManager
import app.auth.userModel
import app.result2.Err
import app.result2.Ok
import app.sleeptimer.newDefaultAlarm
import app.speaker5.AsApi
import app.ui4.DeviceStateHolder
import com.dravovex.accountweb.AccountWebPages
import com.dravovex.connect.App
import com.dravovex.streamunlimitedapi.alerts.ApiAlarmState
import com.dravovex.streamunlimitedapi.alerts.ApiAlertFireTime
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.speaker.SpeakerStandIn

/**
 * The alarm commands on the stand-in speaker: a saved alarm is added and listed by fire time, one
 * without a time is refused, and switching off and removing change the speaker's list.
 */
@RunWith(RobolectricTestRunner::class)
class AlarmCommandsTest {
    private lateinit var speaker: SpeakerStandIn

    @Before
    fun setUp() {
        speaker = SpeakerStandIn(File("stubs/data/speaker.json"))
        val link = AccountWebPages.signIn(FirebaseApp.getInstance("secondary"), "alarms@example.com")
        runBlocking { App.getKoin().get<SessionManager>().signInWithToken(link.getQueryParameter("token")!!, {}, { throw it }) }
    }

    @After
    fun tearDown() = speaker.close()

    /**
     * Returns done's last answer after at most timeoutMs of real time; it does not fail by itself,
     * so the assertions that follow do.
     */
    private fun idleUntil(timeoutMs: Long = 15_000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return done()
    }

    /**
     * The alarms array as the speaker holds it, read anew on each call.
     */
    private fun alarms() = speaker.valueAt("alerts:/list")["value"]["alertsList"]["alarms"]

    @Test
    fun alarmsAreAddedListedSwitchedOffAndRemoved() {
        val address = URI(speaker.baseUrl)
        val manager = App.getKoin().get<SessionManager>().userModel!!
        val connecting = CoroutineScope(Dispatchers.IO).async { manager.connectByAddress(address.host, address.port, null) }
        idleUntil { connecting.isCompleted }
        assertEquals(Ok(Unit), runBlocking { connecting.await() })
        idleUntil { manager.connectionState.value is AsApi }
        assertNotNull(runBlocking { withTimeoutOrNull(15_000) { App.getKoin().get<DeviceStateHolder>().firmwareFlow.first { it != null } } })

        val adder = App.getKoin().get<AlarmAdder>()
        val untimed = newDefaultAlarm()
        // The default alarm has no fire time, and saveAlarm answers Err instead of throwing.
        assertTrue(runBlocking { adder.saveAlarm(untimed) } is Err)

        // copy keeps the default alarm's id, so early.id is the id checked for in the lists below.
        val early = untimed.copy(fireTime = ApiAlertFireTime(6, 30, 0, null, null, null), volume = 15)
        assertTrue(runBlocking { adder.saveAlarm(early) } is Ok)
        // The speaker now holds two alarms, with the new one at index 1.
        assertEquals(2, alarms().size())
        assertEquals(15, alarms()[1]["volume"].asInt())

        val source = App.getKoin().get<AlarmFlowSource>()
        val listed = runBlocking { withTimeoutOrNull(15_000) { source.alarmsFlow().first { it.size == 2 } } }
        // The flow lists alarms by fire time, so the 6:30 alarm comes before alarm-1 although the
        // speaker stores it second.
        assertEquals(listOf(early.id, "alarm-1"), listed!!.map { it.id })

        runBlocking { App.getKoin().get<AlarmEnabler>().setAlarmEnabled(early.id, false) }
        // Switching off is stored on the speaker as the state text disabled.
        assertEquals("disabled", alarms()[1]["state"].asText())
        // first waits until the flow has caught up with the speaker's change.
        val off = runBlocking { withTimeoutOrNull(15_000) { source.alarmsFlow().first { list -> list.any { it.state == ApiAlarmState.disabled } } } }
        assertNotNull("the switched-off alarm was not listed", off)

        runBlocking { App.getKoin().get<AlarmRemover>().removeAlarm("alarm-1") }
        // Only the saved alarm's id is left.
        assertEquals(listOf(early.id), alarms().map { it["id"].asText() })
    }
}
