package app.wifi

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewConfiguration
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import app.auth.SessionManager
import app.auth.userModel
import app.settings2.openSpeakerMenu
import app.speaker2.SpeakerInfoFragment
import app.speaker5.AsApi
import app.speaker5.DeviceManager
import app.allowSpeakerSearch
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
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.speaker.SpeakerStandIn

/**
 * From the speaker info screen the user confirms a network change, picks one of the networks
 * the stand-in speaker scanned, types its key, and the speaker joins it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-w360dp-h640dp")
class ChangeNetworkDialogTest {
    private lateinit var speaker: SpeakerStandIn
    private lateinit var manager: DeviceManager

    @Before
    fun setUp() {
        speaker = SpeakerStandIn(File("stubs/data/speaker.json"))
        allowSpeakerSearch()
        val link = AccountWebPages.signIn(FirebaseApp.getInstance("secondary"), "speaker@example.com")
        runBlocking { App.getKoin().get<SessionManager>().signInWithToken(link.getQueryParameter("token")!!, {}, { throw it }) }
        manager = App.getKoin().get<SessionManager>().userModel!!
        val address = URI(speaker.baseUrl)
        runBlocking { manager.connectByAddress(address.host, address.port, null) }
        idleUntil { manager.connectionState.value is AsApi }
    }

    @After
    fun tearDown() = speaker.close()

    /** Runs the main looper, its clock included, as the speaker answers on its own threads. */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        assertTrue(done())
    }

    private fun speakerSsid() = speaker.valueAt("network:info")["value"]["networkInfo"]["wireless"]["ssid"].asText()

    /** Taps the info screen's change-network button and confirms; gives the dialog. */
    private fun openChangeNetwork(info: SpeakerInfoFragment): ChangeNetworkDialog {
        val button = info.requireView().findViewById<View>(R.id.changeNetworkButton)!!
        idleUntil { button.visibility == View.VISIBLE }
        touch(info.requireActivity(), button)
        val start = (info.childFragmentManager.findFragmentByTag("change_network_start_dialog") as ChangeNetworkStartDialog).dialog as AlertDialog
        touch(start, start.getButton(DialogInterface.BUTTON_POSITIVE))
        return info.childFragmentManager.findFragmentByTag("change_network_dialog") as ChangeNetworkDialog
    }

    /** Types [text] into [field] once a tap through [window] has focused it. */
    private fun type(window: android.view.Window.Callback, field: EditText, text: String) {
        touch(window, field)
        assertTrue(field.hasFocus())
        field.setText(text)
    }

    /** Opens the connected speaker's info from the speaker list the settings tab's header opens. */
    private fun openInfo(): SpeakerInfoFragment {
        val activity = Robolectric.buildActivity(MainWithPlayerActivity::class.java).setup().get()
        val host = openSpeakerMenu(activity, activity.getString(R.string.speaker_options_info))
        return host.childFragmentManager.findFragmentByTag("SpeakerInfoFragment") as SpeakerInfoFragment
    }

    /** Opens the change-network dialog from the speaker info screen and picks "Studio" with [key]. */
    private fun connectToStudio(key: String): ChangeNetworkDialog {
        val info = openInfo()
        val dialog = openChangeNetwork(info)
        val credentials = dialog.binding.stepCredentials
        idleUntil { credentials.networksLoadingIndicator.visibility == View.GONE }
        val window = dialog.requireDialog()
        touch(window, credentials.editSsid)
        val picker = ShadowDialog.getLatestDialog() as AlertDialog
        touch(picker, picker.listView.getChildAt(1))
        // A list row answers once its pressed state has shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration().toLong()))
        touch(picker, picker.getButton(DialogInterface.BUTTON_POSITIVE))
        idleUntil { credentials.editSsid.text.toString() == "Studio" }
        type(window, credentials.passwordEditText, key)
        assertTrue(credentials.connectButton.isEnabled)
        touch(window, credentials.connectButton)
        return dialog
    }

    @Test
    fun theSpeakerJoinsThePickedNetwork() {
        val dialog = connectToStudio("studio-passphrase")
        idleUntil { dialog.binding.successStep.visibility == View.VISIBLE }
        assertEquals("Studio", speakerSsid())
        touch(dialog.requireDialog(), dialog.binding.successNetworkChange.finishNetworkChangeButton)
        idleUntil { !dialog.isAdded }
    }

    @Test
    fun openingChangeNetworkAgainScansAfresh() {
        val dialog = connectToStudio("studio-passphrase")
        val info = dialog.requireParentFragment() as SpeakerInfoFragment
        idleUntil { dialog.binding.successStep.visibility == View.VISIBLE }
        touch(dialog.requireDialog(), dialog.binding.successNetworkChange.finishNetworkChangeButton)
        idleUntil { !dialog.isAdded }

        // The button ignores a second tap within half a second (its double-tap guard).
        Thread.sleep(500)
        val again = openChangeNetwork(info)
        assertEquals(View.GONE, again.binding.successStep.visibility)
        assertEquals(View.VISIBLE, again.binding.stepCredentials.root.visibility)
        idleUntil { again.binding.stepCredentials.networksLoadingIndicator.visibility == View.GONE }
        assertEquals(View.GONE, again.binding.successStep.visibility)
    }

    @Test
    fun aScanTheSpeakerCannotDoIsNotStartedOverAndOver() {
        speaker.scanFails = true
        openChangeNetwork(openInfo())
        idleUntil { ShadowToast.shownToastCount() > 0 }
        // A second of the dialog's time: the failed scan and the failed read of its results show,
        // and no fresh scan fails and shows again.
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(20) }
        assertTrue("${ShadowToast.shownToastCount()} toasts", ShadowToast.shownToastCount() <= 2)
    }

    @Test
    fun aWrongKeyIsRefusedAndTheSpeakerStays() {
        val dialog = connectToStudio("not-the-passphrase")
        idleUntil { ShadowToast.getLatestToast() != null }
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().isNotBlank())
        assertEquals(View.GONE, dialog.binding.successStep.visibility)
        assertEquals("Home", speakerSsid())
    }
}
