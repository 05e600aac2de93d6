package app.sleeptimer2

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.MenuItem
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.TextView
import app.browser.RadioLanding
import app.browser2.BrowserFragment
import app.settings2.MainSettingsFragment
import com.dravovex.connect.main.MainWithPlayerActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.commit
import androidx.recyclerview.widget.RecyclerView
import app.alarm.sleeptimer.AlarmSetupFragment
import app.alarm2.AlarmAdder
import app.auth.SessionManager
import app.auth.userModel
import app.result2.Ok
import app.settings2.PreferenceClickHandler
import app.settings2.PreferenceFlow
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
import stubs.speaker.SpeakerStandIn

/**
 * I.1 and I.2 with the stand-in speaker connected: the settings row opens the schedule screen,
 * which lists the speaker's alarms and switches one off there; the editor saves a new alarm to the
 * speaker; with 20 alarms no new one can be added.
 */
@RunWith(RobolectricTestRunner::class)
class ScheduleFeaturesFragmentTest {
    private lateinit var speaker: SpeakerStandIn

    /** The settings host the schedule screen opens in, as the settings tab is. */
    class Host : Fragment(), PreferenceFlow {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            FrameLayout(inflater.context).apply { id = R.id.childFragmentsHolder }
        override fun openFragment(fragment: Fragment, tag: String) {
            childFragmentManager.commit { replace(R.id.childFragmentsHolder, fragment, tag); addToBackStack(tag) }
        }
        override fun navigateToFragment(id: String, fragmentFactory: () -> Any) {}
        override fun addFragmentIfMissing(fragment: DialogFragment, tag: String) {
            if (childFragmentManager.findFragmentByTag(tag) == null) fragment.show(childFragmentManager, tag)
        }
        override fun launchActivity(intentFactory: (Context) -> Pair<Intent, Bundle?>) {}
        override fun launchActivityForResult(factory: (Context) -> Pair<Intent, Bundle?>) {}
        override fun navigateToGeneralSettings() {}
        override fun showFragment(tag: String) {}
    }

    @Before
    fun setUp() {
        speaker = SpeakerStandIn(File("stubs/data/speaker.json"))
        val link = AccountWebPages.signIn(FirebaseApp.getInstance("secondary"), "schedule@example.com")
        runBlocking { App.getKoin().get<SessionManager>().signInWithToken(link.getQueryParameter("token")!!, {}, { throw it }) }
        val address = URI(speaker.baseUrl)
        val manager = App.getKoin().get<SessionManager>().userModel!!
        val connecting = CoroutineScope(Dispatchers.IO).async { manager.connectByAddress(address.host, address.port, null) }
        idleUntil { connecting.isCompleted }
        assertEquals(Ok(Unit), runBlocking { connecting.await() })
        idleUntil { manager.connectionState.value is AsApi }
        assertNotNull(runBlocking { withTimeoutOrNull(15_000) { App.getKoin().get<DeviceStateHolder>().stateFlow.first { it != null } } })
        assertNotNull(runBlocking { withTimeoutOrNull(15_000) { App.getKoin().get<DeviceStateHolder>().firmwareFlow.first { it != null } } })
    }

    @After
    fun tearDown() = speaker.close()

    private fun idleUntil(timeoutMs: Long = 15_000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        return done()
    }

    private fun alarms() = speaker.valueAt("alerts:/list")["value"]["alertsList"]["alarms"]

    /** Opens the schedule screen from its settings row. */
    private fun openSchedule(): Pair<Host, ScheduleFeaturesFragment> {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        val host = Host()
        activity.supportFragmentManager.commit { add(android.R.id.content, host, "SettingsFragment") }
        shadowOf(Looper.getMainLooper()).idle()
        PreferenceClickHandler(host, PreferenceClickHandler.SCHEDULE_PREFERENCES_FRAGMENT).invoke(activity)
        shadowOf(Looper.getMainLooper()).idle()
        return host to host.childFragmentManager.findFragmentByTag("ScheduleFeaturesFragment") as ScheduleFeaturesFragment
    }

    @Test
    fun listsTheSpeakersAlarmsAndSwitchesOneOff() {
        val (_, schedule) = openSchedule()
        val list = schedule.requireView().findViewById<RecyclerView>(R.id.alarms_list)!!
        idleUntil { list.adapter?.itemCount == 1 && list.findViewHolderForAdapterPosition(0) != null }
        assertEquals(1, list.adapter?.itemCount)

        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<SwitchCompat>(R.id.alarmEnabled)!!.performClick()
        idleUntil { alarms()[0]["state"].asText() == "disabled" }
        assertEquals("disabled", alarms()[0]["state"].asText())
    }

    /** Opens the editor for a new alarm, sets [hour]:[minute] in its time picker and taps save. */
    private fun saveNewAlarmAt(hour: Int, minute: Int): Host {
        val (host, schedule) = openSchedule()
        val list = schedule.requireView().findViewById<RecyclerView>(R.id.alarms_list)!!
        idleUntil { list.adapter?.itemCount == alarms().size() }
        schedule.requireView().findViewById<View>(R.id.addAlarm)!!.performClick()
        idleUntil { host.childFragmentManager.findFragmentByTag("AlarmSetupFragment")?.view != null }
        val editor = host.childFragmentManager.findFragmentByTag("AlarmSetupFragment") as AlarmSetupFragment

        editor.requireView().findViewById<View>(R.id.alarmTime)!!.performClick()
        idleUntil { editor.childFragmentManager.findFragmentByTag("TimePickerDialogFragment") != null }
        val picker = editor.childFragmentManager.findFragmentByTag("TimePickerDialogFragment") as DialogFragment
        (picker.requireDialog() as TimePickerDialog).apply { updateTime(hour, minute) }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val save = editor.requireView().findViewById<View>(R.id.alarmSave)!!
        idleUntil { save.isEnabled }
        save.performClick()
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
        schedule.requireView().findViewById<View>(R.id.addAlarm)!!.performClick()
        idleUntil { host.childFragmentManager.findFragmentByTag("AlarmsLimitReachedDialogFragment") != null }
        assertNotNull(host.childFragmentManager.findFragmentByTag("AlarmsLimitReachedDialogFragment"))
        assertEquals(null, host.childFragmentManager.findFragmentByTag("AlarmSetupFragment"))
    }

    /** Lays [list] out tall enough for every row to have its view, and gives the row showing [title]. */
    private fun row(list: RecyclerView, title: String): View? {
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 400, 8000)
        return (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { row ->
            (row as? TextView)?.text?.toString() == title ||
                listOf(R.id.title, R.id.primaryText).any { row.findViewById<TextView>(it)?.text?.toString() == title }
        }
    }

    /** The list of the popup menu on screen, which a window of its own holds. */
    private fun popupList(): ListView? {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(global.getMethod("getInstance").invoke(null)) as List<*>
        fun find(view: View?): ListView? = view as? ListView ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
        return views.reversed().firstNotNullOfOrNull { find(it as View) }
    }

    @Test
    fun anAlarmPlaysAStationChosenInTheMusicPicker() {
        val activity = Robolectric.buildActivity(MainWithPlayerActivity::class.java).setup().get()
        activity.binding.mainBottomBar.selectedItemId = R.id.main_bottom_settings
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentByTag("SettingsFragment") as MainSettingsFragment
        val settings = host.childFragmentManager.findFragmentByTag("GeneralSettingsFragment")!!.requireView().findViewById<RecyclerView>(R.id.speakerSettingsList)!!
        val scheduleTitle = activity.getString(R.string.settings_schedule_preferences_title)
        idleUntil { row(settings, scheduleTitle)?.isEnabled == true }
        row(settings, scheduleTitle)!!.performClick()
        idleUntil { host.childFragmentManager.findFragmentByTag("ScheduleFeaturesFragment")?.view != null }
        host.childFragmentManager.findFragmentByTag("ScheduleFeaturesFragment")!!.requireView().findViewById<View>(R.id.addAlarm)!!.performClick()
        idleUntil { host.childFragmentManager.findFragmentByTag("AlarmSetupFragment")?.view != null }
        val editor = host.childFragmentManager.findFragmentByTag("AlarmSetupFragment") as AlarmSetupFragment

        // The sound menu's music entry opens the picker.
        editor.requireView().findViewById<View>(R.id.alarmSound)!!.performClick()
        idleUntil { popupList() != null }
        val menu = popupList()!!
        val music = (0 until menu.adapter.count).first { (menu.adapter.getItem(it) as MenuItem).itemId == R.id.alarm_sound_music }
        menu.performItemClick(menu, music, menu.adapter.getItemId(music))
        idleUntil { host.childFragmentManager.findFragmentByTag("BrowserModalFragment")?.view != null }
        val picker = host.childFragmentManager.findFragmentByTag("BrowserModalFragment")!!
        idleUntil { (picker.childFragmentManager.findFragmentByTag("ContentFragment") as? BrowserFragment)?.childFragmentManager?.fragments?.singleOrNull()?.view != null }
        val browser = picker.childFragmentManager.findFragmentByTag("ContentFragment") as BrowserFragment

        // Radio, Jazz, then a station: the station becomes the alarm's sound, and the picker closes.
        row(browser.childFragmentManager.fragments.single().requireView().findViewById(R.id.landingOptions)!!, "Radio")!!.performClick()
        idleUntil { browser.childFragmentManager.findFragmentByTag(RadioLanding.RADIO.path)?.view?.let { row(it.findViewById(R.id.directoryRows)!!, "Jazz") } != null }
        row(browser.childFragmentManager.findFragmentByTag(RadioLanding.RADIO.path)!!.requireView().findViewById(R.id.directoryRows)!!, "Jazz")!!.performClick()
        val stations = "airable:https://app-id.airable.io/airable/radios/jazz/stations"
        idleUntil { browser.childFragmentManager.findFragmentByTag(stations)?.view?.let { row(it.findViewById(R.id.directoryRows)!!, "Station 3") } != null }
        row(browser.childFragmentManager.findFragmentByTag(stations)!!.requireView().findViewById(R.id.directoryRows)!!, "Station 3")!!.performClick()
        idleUntil { host.childFragmentManager.findFragmentByTag("BrowserModalFragment") == null }
        val sound = editor.requireView().findViewById<TextView>(R.id.title)!!
        idleUntil { sound.text.toString() == "Station 3" }
        assertEquals("Station 3", sound.text.toString())

        editor.requireView().findViewById<View>(R.id.alarmTime)!!.performClick()
        idleUntil { editor.childFragmentManager.findFragmentByTag("TimePickerDialogFragment") != null }
        val time = editor.childFragmentManager.findFragmentByTag("TimePickerDialogFragment") as DialogFragment
        (time.requireDialog() as TimePickerDialog).apply { updateTime(6, 45) }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val save = editor.requireView().findViewById<View>(R.id.alarmSave)!!
        idleUntil { save.isEnabled }
        save.performClick()
        idleUntil { alarms().size() == 2 }
        assertEquals("Station 3", alarms().first { it["fireTime"]["minute"].asInt() == 45 }["playbackRoles"]["title"].asText())
    }
}
