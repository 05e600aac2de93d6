package app.sync

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.core.view.children
import app.core.GroupingRepository
import app.multiroom.MultiRoomNode
import app.ui.binding.ViewDialogMultiVolumeBinding
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import app.api.ApiClient
import app.auth.SessionManager
import app.auth.userModel
import app.mainactivity.MaxVolumeViolationSheet
import app.settings2.MainSettingsFragment
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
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
import java.net.URI
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.speaker.SpeakerStandIn

/** D.1 and D.5 from the main screen: the volume bar drives the connected speaker's volume. */
@RunWith(RobolectricTestRunner::class)
class VolumeBarTest {
    private lateinit var speaker: SpeakerStandIn
    private lateinit var api: ApiClient
    private lateinit var activity: MainWithPlayerActivity

    @Before
    fun setUp() {
        speaker = SpeakerStandIn(File("stubs/data/speaker.json"))
        PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext())
            .edit().putString("volumeStyle", "BUTTONS").commit()
        val link = AccountWebPages.signIn(FirebaseApp.getInstance("secondary"), "volume-bar@example.com")
        runBlocking { App.getKoin().get<SessionManager>().signInWithToken(link.getQueryParameter("token")!!, {}, { throw it }) }
        val manager = App.getKoin().get<SessionManager>().userModel!!
        val address = URI(speaker.baseUrl)
        runBlocking { manager.connectByAddress(address.host, address.port, null) }
        waitFor("the connection") { manager.connectionState.value is AsApi }
        api = (manager.connectionState.value as AsApi).speakerConnection.api!!
        activity = Robolectric.buildActivity(MainWithPlayerActivity::class.java).setup().get()
        // The volume bar belongs to the remote tab.
        activity.binding.mainBottomBar.selectedItemId = R.id.main_bottom_remote
        val bar = activity.binding.volumeControl.sliderAndButtons
        waitFor("the bar to show the speaker's volume") {
            activity.volumeCallbacks.value.uiState.value.isVisible && bar.volumeLevelNumber.text.toString() == "25"
        }
    }

    @After
    fun tearDown() {
        speaker.close()
        stopKoin()
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    private fun speakerValue(path: ApiPath) = runBlocking { api.getValue(path).getOrThrow() }

    /** Presses [button] until the speaker reports [done], then lets go. */
    private fun press(button: View, done: () -> Boolean) {
        val now = SystemClock.uptimeMillis()
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        waitFor("the speaker to change") { done() }
        button.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5f, 5f, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun buttonsAndMuteChangeTheSpeakersVolume() {
        val bar = activity.binding.volumeControl.sliderAndButtons
        assertEquals(View.VISIBLE, bar.volumeControlButtons.visibility)

        press(bar.increaseVolume) { speakerValue(ApiPath.volume) == int32_(26) }
        waitFor("the bar to show 26") { bar.volumeLevelNumber.text.toString() == "26" }
        press(bar.decreaseVolume) { speakerValue(ApiPath.volume) == int32_(25) }

        bar.volumeLevel.performClick()
        waitFor("the speaker to mute") { speakerValue(ApiPath.mute) == bool_(true) }
    }

    @Test
    fun aStepPastTheLimitWarns() {
        runBlocking {
            api.setValue(ApiPath.maximumVolume, int32_(26)).getOrThrow()
            api.setValue(ApiPath.volumeLimit, bool_(true)).getOrThrow()
        }
        val bar = activity.binding.volumeControl.sliderAndButtons
        val fragments = activity.supportFragmentManager
        waitFor("the app to learn the limit") { activity.volumeCallbacks.value.uiState.value.volumeLimit == 26 }
        press(bar.increaseVolume) { speakerValue(ApiPath.volume) == int32_(26) }
        assertNull(fragments.findFragmentByTag(MaxVolumeViolationSheet.TAG))

        // At the limit the step is refused and the warning shows.
        waitFor("the bar to show 26") { bar.volumeLevelNumber.text.toString() == "26" }
        press(bar.increaseVolume) { fragments.findFragmentByTag(MaxVolumeViolationSheet.TAG) != null }
        assertEquals(int32_(26), speakerValue(ApiPath.volume))

        // Its "go to settings" opens the volume preferences, where the limit is set.
        val sheet = fragments.findFragmentByTag(MaxVolumeViolationSheet.TAG) as DialogFragment
        waitFor("the warning to show") { sheet.dialog?.isShowing == true }
        (sheet.requireDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor("the volume preferences") {
            (fragments.findFragmentByTag("SettingsFragment") as? MainSettingsFragment)
                ?.childFragmentManager?.findFragmentByTag("VolumePreferencesFragment")?.isResumed == true
        }
    }

    @Test
    fun theGroupDialogListsEachMember() {
        val scope = (App.getKoin().get<SessionManager>().userModel!!.connectionState.value as AsApi).speakerConnection.activeScope!!
        val grouping = scope.get<GroupingRepository>()
        waitFor("the group") { grouping.configState.value != null }
        val kitchen = MultiRoomNode("member-841715000002", "Kitchen", "127.0.0.1", 80, "kitchen.local")
        runBlocking { grouping.saveConfig(grouping.configState.value!!.withFollowers(listOf(kitchen))) }

        val groupRow = activity.binding.volumeControl.groupVolume
        waitFor("the group row") { groupRow.visibility == View.VISIBLE }
        groupRow.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("MultiVolumeControlsDialog") as MultiVolumeDialogFragment
        val rows = { ViewDialogMultiVolumeBinding.bind(dialog.dialog!!.findViewById<View>(R.id.multiVolumeRoot)!!).controlsHolder }
        val names = { rows().children.mapNotNull { it.findViewById<TextView>(R.id.speakerName)?.text?.toString() }.toList() }
        waitFor("a row per member") { names() == listOf("Living Room", "Kitchen") }
    }
}
