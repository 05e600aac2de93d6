/*
 * Connects a signed-in user to the speaker, starts the main activity, and then changes what the
 * speaker reports, either through the speaker object's own hooks or through requests on the app's
 * speaker API. Each test checks the prompt the main screen shows in answer: notification dialogs,
 * the alarm ringing screen, optional and forced firmware update prompts, the sleep timer header
 * and the alarm-created header. Any speaker state that must exist at launch is set before
 * connectAndStart. Every later effect is polled with waitFor, because speaker traffic runs off the
 * main thread.
 */
package app.mainactivity

import android.os.Looper
import androidx.appcompat.app.AlertDialog
import app.auth.SessionManager
import app.auth.userModel
import app.firmware2.FirmwareUpdateDialog
import app.firmware2.ForcedFirmwareUpdateDialog
import app.firmwareupdate.FirmwareUpdateFragment
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.alarm.sleeptimer.AlarmSetupFragment
import com.dravovex.streamunlimitedapi.alerts.ApiTimer
import sleeptimer.SleepTimerFragment
import app.settings2.MainSettingsFragment
import androidx.fragment.app.DialogFragment
import app.result2.getOrThrow
import app.speaker5.AsApi
import app.scrollTo
import app.touch
import com.dravovex.accountweb.AccountWebPages
import com.dravovex.connect.App
import com.dravovex.connect.R
import com.dravovex.connect.main.MainWithPlayerActivity
import com.dravovex.streamunlimitedapi.model.ApiActionReply
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.google.firebase.FirebaseApp
import java.io.File
import java.net.URI
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.speaker.SpeakerStandIn

/** On a phone's screen: the main screen's prompts follow what the connected speaker reports. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-w360dp-h640dp")
class MainScreenPromptsTest {
    /**
     * A new speaker is built from the same data file for every test and closed after it.
     */
    private lateinit var speaker: SpeakerStandIn

    @Before
    fun setUp() {
        speaker = SpeakerStandIn(File("stubs/data/speaker.json"))
        val link = AccountWebPages.signIn(FirebaseApp.getInstance("secondary"), "prompts@example.com")
        // Only signs in; each test connects through connectAndStart, after placing whatever the
        // speaker must hold at launch.
        runBlocking { App.getKoin().get<SessionManager>().signInWithToken(link.getQueryParameter("token")!!, {}, { throw it }) }
    }

    @After
    fun tearDown() {
        speaker.close()
        stopKoin()
    }

    /**
     * Fails after 15 seconds of real time. Each round runs 20 ms of main-looper time and sleeps 20
     * ms, so network threads and the debounced prompts both advance.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            // The prompts are debounced, so the main thread's clock moves on as well.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    /**
     * Builds the activity only once the connection is an AsApi, so the screen starts with a live
     * speaker. Anything placed on the speaker beforehand is already there at launch.
     */
    private fun connectAndStart(): MainWithPlayerActivity {
        val manager = App.getKoin().get<SessionManager>().userModel!!
        val address = URI(speaker.baseUrl)
        runBlocking { manager.connectByAddress(address.host, address.port, null) }
        waitFor("the connection") { manager.connectionState.value is AsApi }
        return Robolectric.buildActivity(MainWithPlayerActivity::class.java).setup().get()
    }

    /**
     * Throws if the user model is not connected: the cast fails unless the state is AsApi, and the
     * `!!` fails when its connection has no api.
     */
    private fun api() =
        ((App.getKoin().get<SessionManager>().userModel!!.connectionState.value) as AsApi).speakerConnection.api!!

    /**
     * Blocks on a rows request for the notifications path. getOrThrow turns a failed request into
     * an exception, so the count reflects only what the speaker returned.
     */
    private fun notificationsOnSpeaker() = runBlocking { api().getRows(ApiPath.notifications).getOrThrow().rows.size }

    @Test
    fun speakerNotificationShowsWithItsButtonsAndTheChosenActionRunsOnTheSpeaker() {
        // Shown before launch with one action button and a cancel label, which the dialog must map
        // to its positive and negative buttons.
        speaker.showNotification("n1", "Update ready", "Restart now?", listOf("Restart"), cancel = "Later")
        val activity = connectAndStart()

        waitFor("the notification dialog") { activity.findNotificationFragment()?.dialog?.isShowing == true }
        val dialog = activity.findNotificationFragment()!!.dialog as AlertDialog
        assertEquals("Restart", dialog.getButton(AlertDialog.BUTTON_POSITIVE).text.toString())
        assertEquals("Later", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).text.toString())

        touch(dialog, dialog.getButton(AlertDialog.BUTTON_POSITIVE))
        // The chosen action goes to the speaker, so success is read there, as its notification
        // list emptying.
        waitFor("the speaker to take the notification off") { notificationsOnSpeaker() == 0 }
    }

    @Test
    fun notificationAnsweredElsewhereClosesTheDialogAndTheNextOneShows() {
        speaker.showNotification("n1", "Update ready", "Restart now?", listOf("Restart"))
        val activity = connectAndStart()
        // Waiting on the title rather than on any dialog tells the two notifications apart.
        waitFor("the first notification") { activity.findNotificationFragment()?.notification?.title == "Update ready" }

        // Another phone answers the first notification while a second one arrives.
        speaker.showNotification("n2", "Speaker too hot", "Let it cool down.", listOf("OK"))
        // Replies to the first notification through the API, bypassing the dialog, as another
        // phone would. The dialog must then move to the second notification on its own.
        runBlocking { api().request(ApiActionReply::class.java, ApiPath("notifications:/display/n1/0"), true).getOrThrow() }
        waitFor("the second notification") { activity.findNotificationFragment()?.notification?.title == "Speaker too hot" }

        runBlocking { api().request(ApiActionReply::class.java, ApiPath("notifications:/display/n2/0"), true).getOrThrow() }
        // With both notifications answered, the fragment itself must be removed, not merely
        // hidden.
        waitFor("the dialog to close") { activity.findNotificationFragment() == null }
    }

    @Test
    fun ringingAlarmOpensTheRingingScreenOnce() {
        val activity = connectAndStart()
        // The alarm rings after launch, so the screen reacts to the live event rather than to
        // startup state.
        speaker.ringAlarm("alarm-1")
        val fragments = activity.supportFragmentManager
        waitFor("the ringing screen") { fragments.findFragmentByTag("AlarmRingingFullscreenFragment") != null }
        // Counts every fragment with the tag, so a second ringing screen would fail here even
        // though findFragmentByTag already found one.
        assertEquals(1, fragments.fragments.count { it.tag == "AlarmRingingFullscreenFragment" })
    }

    /**
     * Reads the speaker's stored update status value and returns its state field as text.
     */
    private fun firmwareState() = speaker.valueAt("firmwareupdate:updateStatus")["value"]["firmwareUpdateStatus"]["state"].asText()

    @Test
    fun optionalFirmwareUpdatePromptStartsTheDownloadOnTheSpeaker() {
        speaker.offerFirmwareUpdate("4.3.0", forced = false)
        val activity = connectAndStart()
        val fragments = activity.supportFragmentManager
        // The prompt counts as up only when its dialog is showing, not when it is merely added.
        waitFor("the update prompt") { (fragments.findFragmentByTag(FirmwareUpdateDialog.TAG) as? DialogFragment)?.dialog?.isShowing == true }

        val dialog = (fragments.findFragmentByTag(FirmwareUpdateDialog.TAG) as DialogFragment).dialog as AlertDialog
        touch(dialog, dialog.getButton(AlertDialog.BUTTON_POSITIVE))
        // Accepting is checked on the speaker side, where the update state becomes downloading.
        waitFor("the speaker to download the update") { firmwareState() == "downloading" }
        // Accepting also switches the bottom bar to Settings, where the update screen must open
        // and resume.
        assertEquals(R.id.main_bottom_settings, activity.binding.mainBottomBar.selectedItemId)
        val settings = fragments.findFragmentByTag("SettingsFragment") as MainSettingsFragment
        waitFor("the update screen") { settings.childFragmentManager.findFragmentByTag(FirmwareUpdateFragment.TAG)?.isResumed == true }
    }

    @Test
    fun forcedFirmwareUpdatePromptCannotBeDismissed() {
        speaker.offerFirmwareUpdate("4.3.0", forced = true)
        val activity = connectAndStart()
        val fragments = activity.supportFragmentManager
        waitFor("the forced update prompt") { fragments.findFragmentByTag(ForcedFirmwareUpdateDialog.TAG) != null }
        // A forced update prompt cannot be cancelled, and the optional prompt must not appear
        // alongside it.
        assertFalse((fragments.findFragmentByTag(ForcedFirmwareUpdateDialog.TAG) as DialogFragment).isCancelable)
        assertEquals(null, fragments.findFragmentByTag(FirmwareUpdateDialog.TAG))
    }

    @Test
    fun aRunningSleepTimerShowsItsCountdownWhichOpensTheSleepTimer() {
        val activity = connectAndStart()
        val header = activity.findViewById<View>(R.id.sleep_timer_header)!!
        val title = header.findViewById<TextView>(R.id.headerTitle)!!
        // With no timer running, the header is first awaited hidden, so its later shown state
        // comes from the new timer.
        waitFor("the header to hide") { !title.isShown }

        // A timer set on the speaker, by its remote or another phone.
        val timer = ApiTimer(ApiTimer.SLEEP_ID, "Timer", 1800, null, null, null, null, null, null, null)
        // The timer is added through the API rather than the UI, so the header must pick up a
        // timer it did not create.
        runBlocking { api().request(ApiActionReply::class.java, ApiPath.timerAdd, timer).getOrThrow() }
        waitFor("the countdown") { title.isShown && title.text.startsWith("Sleep timer: 00:29:") }

        // The header's action must open the sleep timer inside the settings tab's own child
        // fragment manager.
        touch(activity, header.findViewById(R.id.sleepTimerHeaderAction)!!)
        waitFor("the sleep timer screen") {
            (activity.supportFragmentManager.findFragmentByTag("SettingsFragment") as? MainSettingsFragment)
                ?.childFragmentManager?.findFragmentByTag("SleepTimerFragment")?.isResumed == true
        }
    }

    @Test
    fun aNewAlarmShowsTheCreatedHeaderWhichOpensItsEditor() {
        val activity = connectAndStart()
        touch(activity, activity.findViewById(R.id.main_bottom_settings)!!)
        val screen = activity.findViewById<View>(R.id.fragmentContainer)!!
        val rows = activity.findViewById<RecyclerView>(R.id.speakerSettingsList)!!
        // Finds the attached, enabled row titled Schedule. A disabled row is skipped, so the tap
        // lands only once the row accepts it.
        fun scheduleRow() = (0 until rows.childCount).map { rows.getChildAt(it) }
            .firstOrNull { it.isEnabled && it.findViewById<TextView>(R.id.primaryText)?.text?.toString() == "Schedule" }
        waitFor("the schedule row") { scheduleRow() != null }
        // scrollTo scrolls the settings container until the lambda returns a view, and that view
        // is then tapped.
        touch(activity, scrollTo(activity, screen) { scheduleRow() })
        // Reaches a view by id only once it is both shown and enabled, scrolling to it first.
        fun reach(id: Int) = scrollTo(activity, screen) { activity.findViewById<View>(id)?.takeIf { it.isShown && it.isEnabled } }
        // The add button turns on once the screen has heard from the speaker, which takes real time on a busy machine.
        waitFor("the add-alarm button") { activity.findViewById<View>(R.id.addAlarm)?.let { it.isShown && it.isEnabled } == true }
        touch(activity, reach(R.id.addAlarm))
        // The editor opens once the screen has the speaker's alarm list, to count it against the limit.
        waitFor("the alarm editor") { activity.findViewById<View>(R.id.alarmTime)?.isShown == true }
        touch(activity, reach(R.id.alarmTime))
        val settings = activity.supportFragmentManager.findFragmentByTag("SettingsFragment") as MainSettingsFragment
        val editor = settings.childFragmentManager.findFragmentByTag("AlarmSetupFragment") as AlarmSetupFragment
        waitFor("the time picker") { editor.childFragmentManager.findFragmentByTag("TimePickerDialogFragment") != null }
        val picker = (editor.childFragmentManager.findFragmentByTag("TimePickerDialogFragment") as DialogFragment).requireDialog() as TimePickerDialog
        // Sets 6:45 directly on the picker, and the save button is then awaited enabled before it
        // is tapped.
        picker.updateTime(6, 45)
        touch(picker, picker.getButton(DialogInterface.BUTTON_POSITIVE))
        waitFor("the save button") { activity.findViewById<View>(R.id.alarmSave)!!.isEnabled }
        touch(activity, reach(R.id.alarmSave))

        val banner = activity.findViewById<View>(R.id.alarm_created_header)!!.findViewById<View>(R.id.alarmHeaderContent)!!
        waitFor("the alarm-created header") { banner.isShown }
        // The new alarm's id is taken from the speaker's alert list by its 6:45 fire time. `first`
        // throws if no stored alarm has that time.
        val created = speaker.valueAt("alerts:/list")["value"]["alertsList"]["alarms"]
            .first { it["fireTime"]["hour"].asInt() == 6 && it["fireTime"]["minute"].asInt() == 45 }["id"].asText()
        touch(activity, banner)
        // The banner must open the editor for exactly that alarm, so the resumed editor's alarm_id
        // argument is matched against it.
        waitFor("the editor of the new alarm") {
            (settings.childFragmentManager.findFragmentByTag("AlarmSetupFragment") as? AlarmSetupFragment)
                ?.takeIf { it.isResumed }?.arguments?.getString("alarm_id") == created
        }
        // Opening the editor also hides the banner.
        assertFalse(banner.isShown)
    }
}
