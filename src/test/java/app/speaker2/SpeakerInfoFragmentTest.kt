/*
 * Signs a user in with a token link, connects that user's DeviceManager to the SpeakerStandIn by
 * host and port, and waits for the AsApi state before any screen is built. The test then opens the
 * speaker info screen through the settings menu and compares its text fields with the connected
 * device. It changes the speaker's name through the API and drives the factory-reset button and
 * its confirmation dialog. idleUntil pumps the Robolectric main looper between checks, because the
 * connection and the UI post their work there.
 */
package app.speaker2

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.auth.SessionManager
import app.auth.userModel
import app.settings2.openSpeakerMenu
import app.settings2.reveal
import app.speaker5.AsApi
import app.allowSpeakerSearch
import app.touch
import com.dravovex.connect.main.MainWithPlayerActivity
import app.speaker5.DeviceManager
import app.speaker5.EmptyState
import com.dravovex.accountweb.AccountWebPages
import com.dravovex.connect.App
import com.dravovex.connect.R
import com.google.firebase.FirebaseApp
import java.io.File
import java.net.URI
import java.net.URL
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
import stubs.speaker.SpeakerStandIn

/**
 * From the settings tab's speaker list: the speaker info screen shows what the connected stand-in speaker holds,
 * and a factory reset is sent to the speaker, which is then forgotten. (SpeakerListTest renames it there.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-w360dp-h640dp")
class SpeakerInfoFragmentTest {
    private lateinit var speaker: SpeakerStandIn
    private lateinit var manager: DeviceManager

    @Before
    fun setUp() {
        speaker = SpeakerStandIn(File("stubs/data/speaker.json"))
        allowSpeakerSearch()
        val link = AccountWebPages.signIn(FirebaseApp.getInstance("secondary"), "speaker@example.com")
        // The token is read from the sign-in link's query, and the failure callback rethrows, so a
        // failed sign-in stops setUp.
        runBlocking { App.getKoin().get<SessionManager>().signInWithToken(link.getQueryParameter("token")!!, {}, { throw it }) }
        // The !! fails setUp if the session holds no user model after sign-in.
        manager = App.getKoin().get<SessionManager>().userModel!!
        val address = URI(speaker.baseUrl)
        runBlocking { manager.connectByAddress(address.host, address.port, null) }
        idleUntil { manager.connectionState.value is AsApi }
    }

    @After
    fun tearDown() = speaker.close()

    /**
     * Polls done for up to 60 seconds, idling the main looper and sleeping 20 ms each round so
     * work on other threads can progress; the final assert turns a timeout into a failure.
     */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(done())
    }

    /**
     * Set by openInfo and used later to route touches.
     */
    private lateinit var activity: MainWithPlayerActivity

    /** Opens the connected speaker's info from the speaker list the settings tab's header opens. */
    private fun openInfo(): SpeakerInfoFragment {
        activity = Robolectric.buildActivity(MainWithPlayerActivity::class.java).setup().get()
        // The menu entry is passed by its displayed text, resolved from speaker_options_info; the
        // class's en qualifier fixes which translation that text comes from.
        val host = openSpeakerMenu(activity, activity.getString(R.string.speaker_options_info))
        // The cast fails the test if the host's child fragment manager holds no fragment under
        // this tag.
        return host.childFragmentManager.findFragmentByTag("SpeakerInfoFragment") as SpeakerInfoFragment
    }

    private fun SpeakerInfoFragment.text(id: Int) = requireView().findViewById<TextView>(id)!!.text.toString()

    @Test
    fun infoShowsTheSpeakerAndAFactoryResetForgetsIt() {
        val fragment = openInfo()
        val device = (manager.connectionState.value as AsApi).device
        assertEquals("Living Room", fragment.text(R.id.name))
        assertEquals(device.macAddress, fragment.text(R.id.macAddress))
        assertEquals(URI(speaker.baseUrl).host, fragment.text(R.id.ipAddress))
        // The screen shows the firmware's significantNumbers form, not the whole version object.
        assertEquals(device.firmwareVersion.significantNumbers, fragment.text(R.id.firmwareVersion))

        // Renaming first gives the reset something to undo: the last check expects the original
        // name back.
        runBlocking { (manager.connectionState.value as AsApi).speakerConnection.speakerSettings!!.deviceName.setValue("Kitchen") }
        val reset = fragment.requireView().findViewById<View>(R.id.speakerInfoReset)!!
        // The reset button is waited on until it is visible, because touching it before then would
        // not reach the dialog.
        idleUntil { reset.visibility == View.VISIBLE }
        touch(activity, reveal(activity) { reset })
        // The confirmation is a FactoryResetDialogFragment under the info fragment's child
        // manager; its dialog is cast to AlertDialog to reach the positive button.
        val dialog = (fragment.childFragmentManager.findFragmentByTag("FactoryResetFragment") as FactoryResetDialogFragment).dialog as AlertDialog
        touch(dialog, dialog.getButton(DialogInterface.BUTTON_POSITIVE))

        // The reset restores the speaker's own name; the speaker then leaves the user's speakers.
        idleUntil { manager.connectionState.value == EmptyState }
        assertEquals(emptyList<Any>(), manager.speakerStorage.readAllSpeakers(manager.userSession.uid))
        // Asks the speaker directly over HTTP for the deviceName value, because the app has
        // forgotten the speaker by now; trimEnd keeps the path from gaining a doubled slash.
        val name = URL("${speaker.baseUrl.trimEnd('/')}/api/getData?path=settings:/deviceName&roles=value").readText()
        // The response text is the assert message, so a mismatch shows what the speaker returned.
        assertTrue(name, name.contains("Living Room"))
    }
}
