package app.flow

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.View
import app.touch
import app.auth.SessionManager
import app.auth.userModel
import app.result2.getOrThrow
import app.speaker5.AsApi
import com.dravovex.accountweb.AccountWebPages
import com.dravovex.connect.App
import com.dravovex.connect.R
import com.dravovex.connect.main.MainWithPlayerActivity
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.kefPhysicalSource
import com.dravovex.streamunlimitedapi.model.base.kefSpeakerStatus
import com.dravovex.streamunlimitedapi.model.base.ApiKefSpeakerStatus
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.settings2.MainSettingsFragment
import connectivity.ConnectivityErrorsDialogFragment
import com.dravovex.streamunlimitedapi.model.settings.ApiPhysicalSource
import com.google.firebase.FirebaseApp
import inputsource.ContentKey
import java.io.File
import java.time.Duration
import java.net.URI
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

/**
 * From the main screen of a phone, tapped as a finger does: the remote tab's source buttons mark and switch the
 * connected speaker's input, and keep their room while the speaker's paused track shows the tab's player.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-w360dp-h640dp")
class RemoteTabTest {
    private lateinit var speaker: SpeakerStandIn

    @Before
    fun setUp() {
        speaker = SpeakerStandIn(File("stubs/data/speaker.json"))
        val link = AccountWebPages.signIn(FirebaseApp.getInstance("secondary"), "remote-tab@example.com")
        runBlocking { App.getKoin().get<SessionManager>().signInWithToken(link.getQueryParameter("token")!!, {}, { throw it }) }
    }

    @After
    fun tearDown() {
        speaker.close()
        stopKoin()
    }

    private fun waitFor(what: String, screen: View? = null, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        // On a busy machine drawing the screen is slow: the main thread's clock, which runs the screen's debounces and
        // transitions, gets its 15 s too.
        val clockEnd = SystemClock.uptimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < end || SystemClock.uptimeMillis() < clockEnd) { "timed out waiting for $what" }
            // The screen debounces what it shows, so the main thread's clock moves on as well.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            // The player's motion layout moves between its states as it draws.
            screen?.draw(Canvas(Bitmap.createBitmap(maxOf(screen.width, 1), maxOf(screen.height, 1), Bitmap.Config.ARGB_8888)))
            Thread.sleep(20)
        }
    }

    @Test
    fun sourceButtonsSwitchTheSpeakersInput() {
        val manager = App.getKoin().get<SessionManager>().userModel!!
        val address = URI(speaker.baseUrl)
        runBlocking { manager.connectByAddress(address.host, address.port, null) }
        waitFor("the connection") { manager.connectionState.value is AsApi }
        val api = (manager.connectionState.value as AsApi).speakerConnection.api!!

        val activity = Robolectric.buildActivity(MainWithPlayerActivity::class.java).setup().get()
        touch(activity, activity.binding.mainBottomBar.findViewById<View>(R.id.main_bottom_remote)!!)
        val remote = activity.supportFragmentManager.findFragmentByTag("RemoteControlFragment") as RemoteControlFragment
        val root = remote.requireView()
        val usb = root.findViewById<View>(R.id.usbToggle)!!
        // The buttons turn on once the speaker has reported its source and power state.
        waitFor("the buttons to turn on") { usb.findViewById<View>(R.id.enabledViews)!!.visibility == View.VISIBLE }
        // The speaker is on and plays from Wi-Fi: its button is marked and no message shows.
        val wifi = root.findViewById<View>(R.id.wifiToggle)!!
        waitFor("the Wi-Fi button to be marked") { wifi.isSelected && !usb.isSelected }
        assertFalse(root.findViewById<View>(R.id.noPlaybackAvailableMessage)!!.isShown)
        val screen = activity.binding.root
        waitFor("the tab's player", screen) { screen.currentState == R.id.remoteTab && screen.progress == 1f }

        touch(activity, usb)
        waitFor("the speaker to play from USB") {
            runBlocking { api.getValue(ApiPath.physicalSource).getOrThrow() } == kefPhysicalSource(ApiPhysicalSource.usb)
        }

        // Choosing the source that is playing puts the speaker into standby.
        // The screen learns of the new source from the speaker's events before the next choice.
        val switcher = (manager.connectionState.value as AsApi).speakerConnection.activeScope!!.get<SourceSwitcher>()
        waitFor("the screen to show USB") { switcher.stateFlow.replayCache.lastOrNull()?.inputSource == ContentKey.USB }
        waitFor("the USB button to be marked") { usb.isSelected && !wifi.isSelected }
        touch(activity, usb)
        waitFor("the speaker to go to standby") {
            runBlocking { api.getValue(ApiPath.physicalSource).getOrThrow() } == kefPhysicalSource(ApiPhysicalSource.standby)
        }
        assertEquals(R.id.main_bottom_remote, activity.binding.mainBottomBar.selectedItemId)
    }

    @Test
    fun usbWhileTheSpeakerCannotSwitchLeadsToTheSpeakerPreferences() {
        val manager = App.getKoin().get<SessionManager>().userModel!!
        val address = URI(speaker.baseUrl)
        runBlocking { manager.connectByAddress(address.host, address.port, null) }
        waitFor("the connection") { manager.connectionState.value is AsApi }
        val api = (manager.connectionState.value as AsApi).speakerConnection.api!!

        val activity = Robolectric.buildActivity(MainWithPlayerActivity::class.java).setup().get()
        touch(activity, activity.binding.mainBottomBar.findViewById<View>(R.id.main_bottom_remote)!!)
        val remote = activity.supportFragmentManager.findFragmentByTag("RemoteControlFragment") as RemoteControlFragment
        val usb = remote.requireView().findViewById<View>(R.id.usbToggle)!!
        waitFor("the buttons to turn on") { usb.findViewById<View>(R.id.enabledViews)!!.visibility == View.VISIBLE }

        // The speaker goes to standby by itself while it still reports its Wi-Fi source.
        runBlocking { api.setValue(ApiPath.speakerStatus, kefSpeakerStatus(ApiKefSpeakerStatus.standby)).getOrThrow() }
        val switcher = (manager.connectionState.value as AsApi).speakerConnection.activeScope!!.get<SourceSwitcher>()
        waitFor("the screen to learn of it") { switcher.stateFlow.replayCache.lastOrNull()?.changeAllowed == false }
        touch(activity, usb)

        val fragments = activity.supportFragmentManager
        waitFor("the USB notice") { (fragments.findFragmentByTag(ConnectivityErrorsDialogFragment.TAG) as? DialogFragment)?.dialog?.isShowing == true }
        val dialog = (fragments.findFragmentByTag(ConnectivityErrorsDialogFragment.TAG) as DialogFragment).requireDialog() as AlertDialog
        assertEquals("Go to speaker preferences", dialog.getButton(AlertDialog.BUTTON_POSITIVE).text.toString())
        touch(dialog, dialog.getButton(AlertDialog.BUTTON_POSITIVE))
        waitFor("the speaker preferences") {
            (fragments.findFragmentByTag("SettingsFragment") as? MainSettingsFragment)
                ?.childFragmentManager?.findFragmentByTag("ZenbeNoFragment")?.isResumed == true
        }
        assertEquals(kefPhysicalSource(ApiPhysicalSource.wifi), runBlocking { api.getValue(ApiPath.physicalSource).getOrThrow() })
    }
}
