package com.dravovex.connect.settings.schedule.alarm.header

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.alarm2.AlarmController
import app.auth.SessionManager
import app.auth.userModel
import app.speaker5.AsApi
import app.touch
import com.dravovex.accountweb.AccountWebPages
import com.dravovex.connect.App
import com.dravovex.connect.R
import com.dravovex.connect.main.MainWithPlayerActivity
import com.google.firebase.FirebaseApp
import java.io.File
import java.net.URI
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.speaker.SpeakerStandIn

/** On the main screen of a phone: a snoozed alarm shows its header, and a tap and confirm switch it off. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-w360dp-h640dp")
class AlarmHeaderFragmentTest {
    private lateinit var speaker: SpeakerStandIn

    @Before
    fun setUp() {
        speaker = SpeakerStandIn(File("stubs/data/speaker.json"))
        val link = AccountWebPages.signIn(FirebaseApp.getInstance("secondary"), "alarm-header@example.com")
        runBlocking { App.getKoin().get<SessionManager>().signInWithToken(link.getQueryParameter("token")!!, {}, { throw it }) }
    }

    @After
    fun tearDown() {
        speaker.close()
        stopKoin()
    }

    /**
     * Checks the condition every 20 ms, running main-looper tasks due within 20 ms of fake time
     * and sleeping for real. The test fails with "timed out waiting for <what>" after 15 s.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    private fun alarmState() = speaker.valueAt("alerts:/list")["value"]["alertsList"]["alarms"][0]["state"].asText()

    @Test
    fun snoozedAlarmShowsTheHeaderAndATapSwitchesItOff() {
        val manager = App.getKoin().get<SessionManager>().userModel!!
        val address = URI(speaker.baseUrl)
        runBlocking { manager.connectByAddress(address.host, address.port, null) }
        waitFor("the connection") { manager.connectionState.value is AsApi }

        val activity = Robolectric.buildActivity(MainWithPlayerActivity::class.java).setup().get()
        val header = activity.findViewById<View>(R.id.alarmHeaderContent)!!
        // Before any alarm rings, the header must be hidden.
        waitFor("the header to hide") { header.visibility == View.GONE }

        speaker.ringAlarm("alarm-1")
        runBlocking { App.getKoin().get<AlarmController>().snoozeAlarm() }
        waitFor("the header to show") { header.visibility == View.VISIBLE }
        // Snoozing closes the full-screen ringing fragment, so the header test does not run under
        // it.
        waitFor("the ringing screen to close") { activity.supportFragmentManager.findFragmentByTag("AlarmRingingFullscreenFragment") == null }
        // Above every tab: another tab leaves the header shown.
        touch(activity, activity.findViewById(R.id.main_bottom_remote)!!)
        // isShown is true only if the header and all its ancestors are visible, so this checks
        // that it sits above the tab content.
        assertTrue(header.isShown)
        assertTrue(activity.findViewById<TextView>(R.id.alarmHeaderTitle)!!.text.startsWith("Alarm snoozed until"))

        touch(activity, header)
        val dialog = (activity.supportFragmentManager.findFragmentByTag("AlarmOffDialogFragment") as DialogFragment).requireDialog()
        // Confirming the off dialog must show up on the speaker side, where the first alarm's
        // state becomes "active".
        touch(dialog, (dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE))
        waitFor("the alarm to be switched off") { alarmState() == "active" }
        waitFor("the header to hide again") { header.visibility == View.GONE }
    }
}
