/*
 * Starts a SpeakerStandIn and an IpLocationStandIn that answers with a country, signs in
 * anonymously, and connects the guest's DeviceManager by address. It waits for both the AsApi
 * state and a non-null firmwareFlow value before building the activity. The test then taps Support
 * in the settings list, confirms two dialogs in turn, and pumps the looper until an activity start
 * is recorded. The chooser's ACTION_SEND_MULTIPLE intent is checked for its recipient, body and
 * attached streams, and the streamed log file must exist in the app's files directory.
 */
package app.speaker4

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.children
import app.scrollTo
import app.touch
import com.dravovex.connect.main.MainWithPlayerActivity
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import app.auth.SessionManager
import app.auth.userModel
import app.result2.Ok
import app.speaker5.AsApi
import app.ui4.DeviceStateHolder
import com.dravovex.connect.App
import com.dravovex.connect.R
import java.io.File
import java.net.URI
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
import stubs.iplocation.IpLocationStandIn
import stubs.speaker.SpeakerStandIn

/**
 * On a phone's screen, where a guest (who has no account to file a support case with) asks for it from the
 * settings tab's Support row: the support e-mail asks the connected speaker to create its log file, streams it to the
 * phone and attaches it and the app's logs, with the speaker's details and the phone's country, in the send chooser.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-w360dp-h640dp")
class SupportEmailSenderTest {
    private lateinit var speaker: SpeakerStandIn
    private lateinit var location: IpLocationStandIn

    @Before
    fun setUp() {
        speaker = SpeakerStandIn(File("stubs/data/speaker.json"))
        // Built with 8092 and the country Norway with code NO; the mail body is later expected to
        // carry NO.
        location = IpLocationStandIn(8092, "Norway", "NO")
        // The failure callback rethrows, so a failed anonymous sign-in stops setUp.
        runBlocking { App.getKoin().get<SessionManager>().signInAnonymously({}, { throw it }) }
    }

    @After
    fun tearDown() {
        // Closed in the reverse order of creation.
        location.close()
        speaker.close()
    }

    @Test
    fun emailCarriesTheSpeakersLogAndOpensTheChooser() = runBlocking {
        val address = URI(speaker.baseUrl)
        val manager = App.getKoin().get<SessionManager>().userModel!!
        // connectByAddress can return Ok(Unit) before the state is AsApi, so the loop below waits
        // for that state.
        assertEquals(Ok(Unit), manager.connectByAddress(address.host, address.port, null))
        val end = System.currentTimeMillis() + 15_000
        while (manager.connectionState.value !is AsApi && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // Waiting for a non-null firmwareFlow value keeps the taps below from starting before the
        // connection's details are published; a timeout gives null and fails assertNotNull.
        assertNotNull(withTimeoutOrNull(15_000) { App.getKoin().get<DeviceStateHolder>().firmwareFlow.first { it != null } })

        val activity = Robolectric.buildActivity(MainWithPlayerActivity::class.java).setup().get()
        touch(activity, activity.findViewById(R.id.main_bottom_settings)!!)
        val support = activity.getString(R.string.settings_support_preferences_title)
        // scrollTo scrolls the fragment container until the lambda finds the row whose primaryText
        // equals the Support title, and that row is touched.
        touch(activity, scrollTo(activity, activity.findViewById(R.id.fragmentContainer)!!) {
            activity.findViewById<ViewGroup>(R.id.speakerSettingsList)?.children?.firstOrNull { it.findViewById<TextView>(R.id.primaryText)?.text == support }
        })
        // The e-mail choice, then the privacy notice's confirmation.
        repeat(2) {
            // Each round takes the newest dialog, because confirming the first one opens the
            // second.
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            touch(dialog, scrollTo(dialog, dialog.window!!.decorView) { dialog.getButton(AlertDialog.BUTTON_POSITIVE) })
        }
        val deadline = System.currentTimeMillis() + 15_000
        // The chooser starts only after the log work finishes, so the looper is idled until a
        // start is recorded or 15 seconds pass.
        while (shadowOf(activity).peekNextStartedActivity() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The single-argument getParcelableExtra is deprecated from API 33, hence the suppression.
        @Suppress("DEPRECATION")
        val email = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND_MULTIPLE, email.action)
        // Exactly one recipient is set, the address held in settings_support_send_logs_email.
        assertEquals(activity.getString(R.string.settings_support_send_logs_email), email.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
        val body = email.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(body, body.contains("Country: NO"))
        // Only the label is checked, not the serial's value.
        assertTrue(body, body.contains("Serial number"))
        @Suppress("DEPRECATION")
        val streams = email.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The speaker's log is attached as a Uri whose last segment is speaker.log, and the next
        // line requires the streamed file in filesDir.
        assertTrue("the speaker's log is attached", streams.any { it.lastPathSegment == "speaker.log" })
        assertTrue("the speaker's log was streamed", File(activity.filesDir, "speaker.log").exists())
        // The app's own log files, which the app writes from its start, go zipped beside it.
        assertTrue("the app's logs are attached", streams.any { it.lastPathSegment!!.endsWith("_logs.kef") })
    }
}
