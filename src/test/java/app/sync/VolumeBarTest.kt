/*
 * Drives the connected speaker's volume from MainWithPlayerActivity as a finger would. setUp
 * stores the BUTTONS volume style, signs in and connects the session to a SpeakerStandIn. It then
 * opens the remote tab and waits until the bar shows 25, the level each test starts from. press
 * sends a real down event and keeps pumping until the speaker, read back through api, reports the
 * change, then sends up. waitFor pumps the looper and draws the root so its motion layout can
 * move. The group test adds a second SpeakerStandIn as a follower.
 */
package app.sync

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.content.DialogInterface
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.ObjectNode
import androidx.core.view.children
import app.touch
import app.core.GroupingRepository
import app.multiroom.MultiRoomNode
import app.ui.binding.ViewDialogMultiVolumeBinding
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import app.api.ApiClient
import app.auth.SessionManager
import app.auth.userModel
import app.settings2.MainSettingsFragment
import app.mainactivity.MaxVolumeViolationDialogFragment
import app.result2.getOrThrow
import app.speaker5.AsApi
import com.dravovex.accountweb.AccountWebPages
import com.dravovex.connect.App
import com.dravovex.connect.R
import com.dravovex.connect.main.MainWithPlayerActivity
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.bool_
import com.dravovex.streamunlimitedapi.model.base.int32_
import com.google.firebase.FirebaseApp
import java.io.File
import java.net.HttpURLConnection
import java.net.URI
import java.net.URL
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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

/** From the main screen of a phone, tapped as a finger does: the volume bar drives the connected speaker's volume. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-w360dp-h640dp")
class VolumeBarTest {
    private lateinit var speaker: SpeakerStandIn
    private lateinit var api: ApiClient
    private lateinit var activity: MainWithPlayerActivity

    @Before
    fun setUp() {
        speaker = SpeakerStandIn(File("stubs/data/speaker.json"))
        // commit writes synchronously, so the style is stored before the activity reads it; the
        // buttons test expects volumeControlButtons to be visible.
        PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext())
            .edit().putString("volumeStyle", "BUTTONS").commit()
        val link = AccountWebPages.signIn(FirebaseApp.getInstance("secondary"), "volume-bar@example.com")
        runBlocking { App.getKoin().get<SessionManager>().signInWithToken(link.getQueryParameter("token")!!, {}, { throw it }) }
        val manager = App.getKoin().get<SessionManager>().userModel!!
        val address = URI(speaker.baseUrl)
        runBlocking { manager.connectByAddress(address.host, address.port, null) }
        waitFor("the connection") { manager.connectionState.value is AsApi }
        // Kept for reading and writing the speaker's values directly; the !! fails setUp if the
        // connection has no api.
        api = (manager.connectionState.value as AsApi).speakerConnection.api!!
        activity = Robolectric.buildActivity(MainWithPlayerActivity::class.java).setup().get()
        // The volume bar belongs to the remote tab.
        tab(R.id.main_bottom_remote)
        val bar = activity.binding.volumeControl.sliderAndButtons
        waitFor("the bar to show the speaker's volume") {
            // The bar must be laid out with a height, not just attached, and must show 25. From
            // there one increase gives 26 and a decrease gives 25 again.
            activity.binding.volumeControl.root.run { isShown && height > 0 } && bar.volumeLevelNumber.text.toString() == "25"
        }
    }

    @After
    fun tearDown() {
        speaker.close()
        stopKoin()
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        // On a busy machine drawing the screen is slow: the main thread's clock, which runs the screen's debounces and
        // transitions, gets its 15 s too.
        val clockEnd = SystemClock.uptimeMillis() + 15_000
        while (!condition()) {
            // The check fails only once both deadlines have passed, so a run slowed by drawing
            // still gets 15 s of main-thread clock.
            check(System.currentTimeMillis() < end || SystemClock.uptimeMillis() < clockEnd) { "timed out waiting for $what" }
            // idleFor advances the main looper's clock by 20 ms each pass, so debounced and
            // delayed tasks come due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            // Robolectric draws no frames; the main screen's motion layout moves between its states as it draws.
            if (::activity.isInitialized) activity.binding.root.run {
                // createBitmap rejects a zero width or height, hence the floor of 1 for a view not
                // yet laid out.
                draw(Canvas(Bitmap.createBitmap(maxOf(width, 1), maxOf(height, 1), Bitmap.Config.ARGB_8888)))
            }
            Thread.sleep(20)
        }
    }

    /** Taps the main screen's bottom bar item [id]. */
    private fun tab(id: Int) = touch(activity, activity.binding.mainBottomBar.findViewById<View>(id)!!)

    /**
     * getOrThrow turns a failed read into an exception, so a waiting condition fails with it
     * rather than comparing against a failure.
     */
    private fun speakerValue(path: ApiPath) = runBlocking { api.getValue(path).getOrThrow() }

    /** A finger holds [button] through [window] until the speaker reports [done], then lets go. */
    private fun press(window: Window.Callback, button: View, done: () -> Boolean) {
        waitFor("the button on the screen") { button.isShown && button.height > 0 }
        val loc = IntArray(2)
        button.getLocationInWindow(loc)
        val x = loc[0] + button.width / 2f
        // The touch lands at the button's centre in window coordinates.
        val y = loc[1] + button.height / 2f
        val now = SystemClock.uptimeMillis()
        // The finger stays down while waitFor pumps the looper, so whatever the held button posts
        // can run until done() holds.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
        waitFor("the speaker to change") { done() }
        // Both events share the down time now; the up's event time is 50 ms after it, however long
        // the wait took.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theBarShowsOnTheRemoteTabOnly() {
        val root = activity.binding.root
        val volumeBar = activity.binding.volumeControl.root
        // The player moves between its states on each tab; the bar follows the tab, not the player.
        tab(R.id.main_bottom_home)
        // progress 1f means the transition into minimized has finished, not just started.
        waitFor("the home tab's mini player") { root.currentState == R.id.minimized && root.progress == 1f && !volumeBar.isShown }
        tab(R.id.main_bottom_remote)
        waitFor("the remote tab's player") { root.currentState == R.id.remoteTab && root.progress == 1f && volumeBar.isShown && volumeBar.height > 0 }
    }

    @Test
    fun buttonsAndMuteChangeTheSpeakersVolume() {
        val bar = activity.binding.volumeControl.sliderAndButtons
        assertEquals(View.VISIBLE, bar.volumeControlButtons.visibility)

        // One press must move the speaker from 25 to 26; success is judged on the speaker, not on
        // the bar.
        press(activity, bar.increaseVolume) { speakerValue(ApiPath.volume) == int32_(26) }
        // Waiting for the bar means the app has taken in 26 before the decrease is pressed.
        waitFor("the bar to show 26") { bar.volumeLevelNumber.text.toString() == "26" }
        press(activity, bar.decreaseVolume) { speakerValue(ApiPath.volume) == int32_(25) }

        // A tap on the level number is expected to mute the speaker.
        touch(activity, bar.volumeLevel)
        waitFor("the speaker to mute") { speakerValue(ApiPath.mute) == bool_(true) }
    }

    @Test
    fun aStepPastTheLimitWarns() {
        runBlocking {
            // The limit is set on the speaker directly, to 26, one step above the starting 25.
            api.setValue(ApiPath.maximumVolume, int32_(26)).getOrThrow()
            api.setValue(ApiPath.volumeLimit, bool_(true)).getOrThrow()
        }
        val bar = activity.binding.volumeControl.sliderAndButtons
        val fragments = activity.supportFragmentManager
        // The presses below depend on the app's ui state already holding the limit of 26.
        waitFor("the app to learn the limit") { activity.volumeCallbacks.value.uiState.value.volumeLimit == 26 }
        press(activity, bar.increaseVolume) { speakerValue(ApiPath.volume) == int32_(26) }
        // Reaching the limit exactly, from 25 to 26, gives no warning.
        assertNull(fragments.findFragmentByTag(MaxVolumeViolationDialogFragment.TAG))

        // At the limit the step is refused and the warning shows.
        waitFor("the bar to show 26") { bar.volumeLevelNumber.text.toString() == "26" }
        // This press is held until the warning's fragment appears, and the volume read after it is
        // still 26.
        press(activity, bar.increaseVolume) { fragments.findFragmentByTag(MaxVolumeViolationDialogFragment.TAG) != null }
        assertEquals(int32_(26), speakerValue(ApiPath.volume))

        // Its "go to settings" opens the volume preferences, where the limit is set.
        val sheet = fragments.findFragmentByTag(MaxVolumeViolationDialogFragment.TAG) as DialogFragment
        // The fragment can exist before its dialog shows, so the button is touched only once the
        // dialog is showing.
        waitFor("the warning to show") { sheet.dialog?.isShowing == true }
        val warning = sheet.requireDialog() as AlertDialog
        // The positive button is expected to lead to the settings tab's VolumePreferencesFragment,
        // which must reach resumed.
        touch(warning, warning.getButton(AlertDialog.BUTTON_POSITIVE))
        waitFor("the volume preferences") {
            (fragments.findFragmentByTag("SettingsFragment") as? MainSettingsFragment)
                ?.childFragmentManager?.findFragmentByTag("VolumePreferencesFragment")?.isResumed == true
        }
    }

    @Test
    fun theGroupDialogListsEachMemberAndNamesAFollowerAtItsLimit() {
        // The follower is a second speaker, already at its volume limit.
        val seed = ObjectMapper().readTree(File("stubs/data/speaker.json"))
        (seed["settings:/kef/host/maximumVolume"]["value"] as ObjectNode).put("i32_", 25)
        (seed["settings:/kef/host/volumeLimit"]["value"] as ObjectNode).put("bool_", true)
        // The follower runs from a temp copy of speaker.json with maximumVolume 25 and volumeLimit
        // on, so its volume of 25 already sits at its limit. The file is deleted when the JVM
        // exits.
        val kitchenSpeaker = SpeakerStandIn(File.createTempFile("kitchen", ".json").apply { deleteOnExit(); writeText(seed.toString()) })
        val kitchenPort = URI(kitchenSpeaker.baseUrl).port
        // The group's speaker knows the follower at the address it is reached by.
        val peers = seed["grouping:peers"]["peers"].deepCopy<JsonNode>().onEach { if (it["name"].asText() == "Kitchen") (it as ObjectNode).put("httpPort", kitchenPort) }
        (URL(speaker.baseUrl + "api/setData").openConnection() as HttpURLConnection).run {
            // The peers are a deep copy of the seed's, with Kitchen's httpPort set to the
            // follower's port. This POST stores them under grouping:peers on the main
            // SpeakerStandIn through api/setData.
            requestMethod = "POST"
            doOutput = true
            outputStream.use { it.write(ObjectMapper().createObjectNode().put("path", "grouping:peers").put("role", "peers").set<JsonNode>("value", peers).toString().toByteArray()) }
            check(responseCode == 200)
        }
        try {
            // The GroupingRepository is taken from the connection's activeScope; the !! fails if
            // there is none.
            val scope = (App.getKoin().get<SessionManager>().userModel!!.connectionState.value as AsApi).speakerConnection.activeScope!!
            val grouping = scope.get<GroupingRepository>()
            // saveConfig below needs the current config, so the test waits until configState holds
            // one.
            waitFor("the group") { grouping.configState.value != null }
            val kitchen = MultiRoomNode("member-841715000002", "Kitchen", "127.0.0.1", kitchenPort, "kitchen.local")
            // Saves the current config passed through withFollowers with Kitchen alone.
            runBlocking { grouping.saveConfig(grouping.configState.value!!.withFollowers(listOf(kitchen))) }

            val groupRow = activity.binding.volumeControl.groupVolume
            waitFor("the group row") { groupRow.isShown && groupRow.height > 0 }
            touch(activity, groupRow)
            val dialog = activity.supportFragmentManager.findFragmentByTag("MultiVolumeControlsDialog") as MultiVolumeDialogFragment
            // Both lookups are lambdas, so each call binds the dialog's current views rather than
            // ones captured once.
            val rows = { ViewDialogMultiVolumeBinding.bind(dialog.dialog!!.findViewById<View>(R.id.multiVolumeRoot)!!).controlsHolder }
            val names = { rows().children.mapNotNull { it.findViewById<TextView>(R.id.speakerName)?.text?.toString() }.toList() }
            waitFor("a row per member") { names() == listOf("Living Room", "Kitchen") }

            val kitchenRow = { rows().children.first { it.findViewById<TextView>(R.id.speakerName)?.text?.toString() == "Kitchen" } }
            // The follower shows 25, equal to its limit, so one step up should warn.
            waitFor("the follower's volume") { kitchenRow().findViewById<TextView>(R.id.volumeLevelNumber)!!.text.toString() == "25" }
            // The dialog has its own window, so the press goes through it rather than through the
            // activity.
            press(dialog.requireDialog(), kitchenRow().findViewById<View>(R.id.increaseVolume)!!) {
                dialog.childFragmentManager.findFragmentByTag(MaxVolumeViolationDialogFragment.TAG) != null
            }
            val prompt = (dialog.childFragmentManager.findFragmentByTag(MaxVolumeViolationDialogFragment.TAG) as DialogFragment).dialog as AlertDialog
            // The warning names the member at its limit at the start of its message.
            assertTrue(prompt.findViewById<TextView>(android.R.id.message)!!.text.startsWith("Kitchen"))
            val goToList = prompt.getButton(DialogInterface.BUTTON_POSITIVE)
            assertEquals(activity.getString(R.string.go_to_speaker_list), goToList.text.toString())
            // Leading to the speaker list closes the group dialog as well.
            touch(prompt, goToList)
            // This is checked right after the tap, with no wait: the group dialog's fragment is
            // gone already.
            assertNull(activity.supportFragmentManager.findFragmentByTag("MultiVolumeControlsDialog"))
        } finally {
            kitchenSpeaker.close()
        }
    }
}
