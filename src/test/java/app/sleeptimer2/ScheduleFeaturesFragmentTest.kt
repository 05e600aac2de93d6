package app.sleeptimer2

import android.os.Looper
import android.view.View
import android.widget.TextView
import app.browser.RadioLanding
import app.browser2.BrowserFragment
import app.settings2.MainSettingsFragment
import com.dravovex.connect.main.MainWithPlayerActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.alarm.sleeptimer.AlarmSetupFragment
import app.alarm2.AlarmAdder
import app.auth.SessionManager
import app.auth.userModel
import app.result2.Ok
import app.settings2.openSettingsTab
import app.settings2.reveal
import app.settings2.settle
import app.settings2.shownText
import app.settings2.tapText
import app.settings2.touchPopupItem
import app.touch
import app.speaker5.AsApi
import app.ui4.DeviceStateHolder
import com.dravovex.accountweb.AccountWebPages
import com.dravovex.connect.App
import com.dravovex.connect.R
import com.dravovex.connect.sleeptimer.model.KefAlarm
import com.dravovex.streamunlimitedapi.alerts.AlarmRecurrence
import com.dravovex.streamunlimitedapi.alerts.ApiAlarmRecurrence
import com.dravovex.streamunlimitedapi.alerts.ApiAlertFireTime
import com.google.firebase.FirebaseApp
import java.io.File
import java.time.Duration
import android.app.TimePickerDialog
import android.content.DialogInterface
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
 * With the stand-in speaker connected: the settings row opens the schedule screen,
 * which lists the speaker's alarms and switches one off and on again there; the editor saves a new alarm to the
 * speaker; with 20 alarms no new one can be added.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-w360dp-h640dp")
class ScheduleFeaturesFragmentTest {
    private lateinit var speaker: SpeakerStandIn

    @Before
    fun setUp() {
        speaker = SpeakerStandIn(File("stubs/data/speaker.json"))
        val link = AccountWebPages.signIn(FirebaseApp.getInstance("secondary"), "schedule@example.com")
        // The failure callback rethrows, so a failed sign-in fails setup.
        runBlocking { App.getKoin().get<SessionManager>().signInWithToken(link.getQueryParameter("token")!!, {}, { throw it }) }
        val address = URI(speaker.baseUrl)
        val manager = App.getKoin().get<SessionManager>().userModel!!
        // The connection runs on the IO dispatcher, so the main looper can be advanced below while
        // it runs.
        val connecting = CoroutineScope(Dispatchers.IO).async { manager.connectByAddress(address.host, address.port, null) }
        idleUntil { connecting.isCompleted }
        // The connection must end in Ok(Unit). By this point await only collects the finished
        // result.
        assertEquals(Ok(Unit), runBlocking { connecting.await() })
        idleUntil { manager.connectionState.value is AsApi }
        // Waits up to 15 s for a first non-null device state, then for firmware. A timeout gives
        // null, which fails the assertion.
        assertNotNull(runBlocking { withTimeoutOrNull(15_000) { App.getKoin().get<DeviceStateHolder>().stateFlow.first { it != null } } })
        assertNotNull(runBlocking { withTimeoutOrNull(15_000) { App.getKoin().get<DeviceStateHolder>().firmwareFlow.first { it != null } } })
    }

    @After
    fun tearDown() = speaker.close()

    /**
     * Each round runs the main looper 50 ms ahead and sleeps 20 ms. Returns whether done held at
     * the end and never fails on its own, so the waits in this file are followed by assertions
     * that do.
     */
    private fun idleUntil(timeoutMs: Long = 15_000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        return done()
    }

    private fun alarms() = speaker.valueAt("alerts:/list")["value"]["alertsList"]["alarms"]

    private lateinit var activity: MainWithPlayerActivity

    /** Opens the schedule screen from its row on the settings tab; the settings host and the screen. */
    private fun openSchedule(): Pair<MainSettingsFragment, ScheduleFeaturesFragment> {
        activity = Robolectric.buildActivity(MainWithPlayerActivity::class.java).setup().get()
        val host = openSettingsTab(activity)
        val settings = host.childFragmentManager.findFragmentByTag("GeneralSettingsFragment")!!.requireView()
        val title = activity.getString(R.string.settings_schedule_preferences_title)
        // The row is the parent of its title text. It turns on once the connection is known.
        idleUntil { (settings.shownText(title)?.parent as? View)?.isEnabled == true }
        tapText(activity, settings, title)
        idleUntil { host.childFragmentManager.findFragmentByTag("ScheduleFeaturesFragment")?.view != null }
        // Both are found by tag in the settings host's child fragment manager.
        return host to host.childFragmentManager.findFragmentByTag("ScheduleFeaturesFragment") as ScheduleFeaturesFragment
    }

    /** Taps [id] on [fragment]'s screen once it is on, scrolling to it first; a screen it opens comes in. */
    private fun tap(fragment: Fragment, id: Int) {
        // Waits for the view to turn on. findViewById!! fails if the screen has no such view.
        idleUntil { fragment.requireView().findViewById<View>(id)!!.isEnabled }
        touch(activity, reveal(activity) { fragment.requireView().findViewById(id) })
        settle()
    }

    /** Sets [hour]:[minute] in the editor's time picker and taps its OK button. */
    private fun pickTime(editor: AlarmSetupFragment, hour: Int, minute: Int) {
        tap(editor, R.id.alarmTime)
        idleUntil { editor.childFragmentManager.findFragmentByTag("TimePickerDialogFragment") != null }
        // The picker is the dialog of the editor's child dialog fragment.
        val picker = (editor.childFragmentManager.findFragmentByTag("TimePickerDialogFragment") as DialogFragment).requireDialog() as TimePickerDialog
        picker.updateTime(hour, minute)
        // Tapped through the dialog's own window, since the dialog lies outside the activity's
        // window.
        touch(picker, picker.getButton(DialogInterface.BUTTON_POSITIVE))
    }

    @Test
    fun listsTheSpeakersAlarmsAndSwitchesOneOff() {
        val (_, schedule) = openSchedule()
        val list = schedule.requireView().findViewById<RecyclerView>(R.id.alarms_list)!!
        // Waits for the list to hold one alarm and for its row to be bound.
        idleUntil { list.adapter?.itemCount == 1 && list.findViewHolderForAdapterPosition(0) != null }
        assertEquals(1, list.adapter?.itemCount)

        // Looked up again on each call, because the holder's view may change when the list
        // redraws.
        val switch = { list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<SwitchCompat>(R.id.alarmEnabled)!! }
        touch(activity, reveal(activity, switch))
        idleUntil { alarms()[0]["state"].asText() == "disabled" }
        assertEquals("disabled", alarms()[0]["state"].asText())

        // Switched on again at once: the redraws of the speaker's updates are not sent back as taps.
        touch(activity, reveal(activity, switch))
        // Allows up to 3 s for the switch to flip back. The wait passes early only if the state
        // shows disabled with the switch off. Otherwise it runs out, and the checks below expect
        // active and on.
        idleUntil(3_000) { alarms()[0]["state"].asText() == "disabled" && !switch().isChecked }
        assertEquals("active", alarms()[0]["state"].asText())
        assertTrue(switch().isChecked)
    }

    /** Opens the editor for a new alarm, sets [hour]:[minute] in its time picker and taps save. */
    private fun saveNewAlarmAt(hour: Int, minute: Int): MainSettingsFragment {
        val (host, schedule) = openSchedule()
        val list = schedule.requireView().findViewById<RecyclerView>(R.id.alarms_list)!!
        // Waits until the list shows as many rows as the speaker holds alarms.
        idleUntil { list.adapter?.itemCount == alarms().size() }
        tap(schedule, R.id.addAlarm)
        idleUntil { host.childFragmentManager.findFragmentByTag("AlarmSetupFragment")?.view != null }
        val editor = host.childFragmentManager.findFragmentByTag("AlarmSetupFragment") as AlarmSetupFragment

        pickTime(editor, hour, minute)
        // Save turns on once a time is set.
        idleUntil { editor.requireView().findViewById<View>(R.id.alarmSave)!!.isEnabled }
        tap(editor, R.id.alarmSave)
        return host
    }

    @Test
    fun theEditorSavesANewAlarmToTheSpeaker() {
        saveNewAlarmAt(6, 30)
        idleUntil { alarms().size() == 2 }
        assertEquals(2, alarms().size())
        assertTrue(alarms().any { it["fireTime"]["hour"].asInt() == 6 && it["fireTime"]["minute"].asInt() == 30 })
    }

    @Test
    fun anAlarmAtTheTimeOfAnotherIsNotSaved() {
        // Adds an alarm at 6:30 through the adder before the screen opens, so the editor's 6:30
        // clashes with it.
        runBlocking { App.getKoin().get<AlarmAdder>().saveAlarm(KefAlarm("other", null, ApiAlertFireTime(6, 30, 0, null, null, null), null, ApiAlarmRecurrence(AlarmRecurrence.none, null), null, null, null)) }
        val host = saveNewAlarmAt(6, 30)
        idleUntil { host.childFragmentManager.findFragmentByTag("AlarmConflictDialogFragment") != null }
        assertNotNull(host.childFragmentManager.findFragmentByTag("AlarmConflictDialogFragment"))
        assertEquals(2, alarms().size())
    }

    @Test
    fun noNewAlarmOnceTheSpeakerHoldsTwenty() {
        val adder = App.getKoin().get<AlarmAdder>()
        runBlocking {
            repeat(19) { adder.saveAlarm(KefAlarm("extra-$it", null, ApiAlertFireTime(5, it, 0, null, null, null), null, null, null, null, null, null, null)) }
        }
        val (host, schedule) = openSchedule()
        val list = schedule.requireView().findViewById<RecyclerView>(R.id.alarms_list)!!
        idleUntil { list.adapter?.itemCount == 20 }
        tap(schedule, R.id.addAlarm)
        idleUntil { host.childFragmentManager.findFragmentByTag("AlarmsLimitReachedDialogFragment") != null }
        assertNotNull(host.childFragmentManager.findFragmentByTag("AlarmsLimitReachedDialogFragment"))
        // At the limit the editor does not open.
        assertEquals(null, host.childFragmentManager.findFragmentByTag("AlarmSetupFragment"))
    }

    /** Taps the row showing [title] in the list [id] of [fragment]'s screen in the picker's window, scrolling to it first. */
    private fun DialogFragment.tapRow(fragment: Fragment, id: Int, title: String) = tapText(requireDialog(), fragment.requireView().findViewById(id)!!, title)

    @Test
    fun anAlarmPlaysAStationChosenInTheMusicPicker() {
        val (host, schedule) = openSchedule()
        tap(schedule, R.id.addAlarm)
        idleUntil { host.childFragmentManager.findFragmentByTag("AlarmSetupFragment")?.view != null }
        val editor = host.childFragmentManager.findFragmentByTag("AlarmSetupFragment") as AlarmSetupFragment

        // The sound menu's music entry opens the picker.
        tap(editor, R.id.alarmSound)
        touchPopupItem(activity.getString(R.string.alarm_music_sound))
        idleUntil { host.childFragmentManager.findFragmentByTag("BrowserModalFragment")?.view != null }
        // The picker shows as a dialog, a window of its own.
        val picker = host.childFragmentManager.findFragmentByTag("BrowserModalFragment") as DialogFragment
        // Waits until the picker's content fragment has a single child screen with a view.
        idleUntil { (picker.childFragmentManager.findFragmentByTag("ContentFragment") as? BrowserFragment)?.childFragmentManager?.fragments?.singleOrNull()?.view != null }
        val browser = picker.childFragmentManager.findFragmentByTag("ContentFragment") as BrowserFragment

        // Radio, Jazz, then a station: the station becomes the alarm's sound, and the picker closes.
        picker.tapRow(browser.childFragmentManager.fragments.single(), R.id.landingOptions, "Radio")
        // The radio screen is tagged with its landing path. Waits for Jazz to show in its rows.
        idleUntil { browser.childFragmentManager.findFragmentByTag(RadioLanding.RADIO.path)?.view?.findViewById<View>(R.id.directoryRows)?.shownText("Jazz") != null }
        picker.tapRow(browser.childFragmentManager.findFragmentByTag(RadioLanding.RADIO.path)!!, R.id.directoryRows, "Jazz")
        // Tag of the Jazz stations screen that the browser opens.
        val stations = "airable:https://app-id.airable.io/airable/radios/jazz/stations"
        idleUntil { browser.childFragmentManager.findFragmentByTag(stations)?.view?.findViewById<View>(R.id.directoryRows) != null }
        picker.tapRow(browser.childFragmentManager.findFragmentByTag(stations)!!, R.id.directoryRows, "Station 3")
        // The picker closes once a station is chosen.
        idleUntil { host.childFragmentManager.findFragmentByTag("BrowserModalFragment") == null }
        val sound = editor.requireView().findViewById<TextView>(R.id.title)!!
        idleUntil { sound.text.toString() == "Station 3" }
        assertEquals("Station 3", sound.text.toString())

        // The time is set after the sound, so the save holds both.
        pickTime(editor, 6, 45)
        idleUntil { editor.requireView().findViewById<View>(R.id.alarmSave)!!.isEnabled }
        tap(editor, R.id.alarmSave)
        idleUntil { alarms().size() == 2 }
        // The alarm at minute 45 is the new one, and its playback title is the chosen station.
        assertEquals("Station 3", alarms().first { it["fireTime"]["minute"].asInt() == 45 }["playbackRoles"]["title"].asText())
    }
}
