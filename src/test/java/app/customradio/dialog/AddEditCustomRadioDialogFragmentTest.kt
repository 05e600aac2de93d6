/*
 * Opens the custom radio list from the music tab, taps its Add button and drives the add dialog
 * through three addresses. setUp signs in and connects to the SpeakerStandIn, waiting for an AsApi
 * connection; the RadioStationStandIn serves the page and stream addresses the test types. A
 * malformed address keeps OK disabled; a well-formed address that is not an audio stream sets the
 * URL field's error and adds nothing; the stream address adds the radio to the list.
 */
package app.customradio.dialog

import android.content.DialogInterface
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.auth.SessionManager
import app.auth.userModel
import app.browser.CustomRadioSection
import app.browser2.openMusicTab
import app.browser2.services
import app.customradio.ui.CustomRadiosFragment
import app.speaker5.AsApi
import app.tapRow
import app.touch
import com.dravovex.accountweb.AccountWebPages
import com.dravovex.connect.App
import com.dravovex.connect.R
import com.dravovex.connect.main.MainWithPlayerActivity
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.FirebaseApp
import java.io.File
import java.net.URI
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import stubs.radio.RadioStationStandIn
import stubs.speaker.SpeakerStandIn

/** Adding a custom radio from the custom radio list's Add button: the address must be a URL and must answer as an audio stream. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-w360dp-h640dp")
class AddEditCustomRadioDialogFragmentTest {
    private lateinit var speaker: SpeakerStandIn
    /**
     * Serves the addresses url("page") and url("stream") used below; closed in tearDown.
     */
    private val station = RadioStationStandIn()

    @Before
    fun setUp() {
        speaker = SpeakerStandIn(File("stubs/data/speaker.json"))
        val link = AccountWebPages.signIn(FirebaseApp.getInstance("secondary"), "add-radio@example.com")
        runBlocking { App.getKoin().get<SessionManager>().signInWithToken(link.getQueryParameter("token")!!, {}, { throw it }) }
        val manager = App.getKoin().get<SessionManager>().userModel!!
        val address = URI(speaker.baseUrl)
        runBlocking { manager.connectByAddress(address.host, address.port, null) }
        waitFor { manager.connectionState.value is AsApi }
    }

    @After
    fun tearDown() {
        speaker.close()
        station.close()
        stopKoin()
    }

    @Test
    fun onlyAnAudioStreamIsAdded() {
        val activity = Robolectric.buildActivity(MainWithPlayerActivity::class.java).setup().get()
        val browser = openMusicTab(activity)
        tapRow(activity, services(browser), "Custom radio")
        // The list fragment is found by its section path only once its view exists.
        waitFor { browser.childFragmentManager.findFragmentByTag(CustomRadioSection.path)?.view != null }
        val list = browser.childFragmentManager.findFragmentByTag(CustomRadioSection.path) as CustomRadiosFragment
        touch(activity, list.binding.complexToolbar.addRadio.addBtn)
        // Looked up right after the tap without a wait, so the cast fails if the dialog fragment
        // is not yet attached.
        val fragment = list.childFragmentManager.findFragmentByTag("AddEditCustomRadioDialogFragment") as AddEditCustomRadioDialogFragment

        val dialog = fragment.dialog as AlertDialog
        val name = dialog.findViewById<TextInputEditText>(R.id.radioNameEt)!!
        val url = dialog.findViewById<TextInputEditText>(R.id.radioUrlEt)!!
        val urlLayout = dialog.findViewById<TextInputLayout>(R.id.radioUrlTil)!!
        val ok = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        // Each field is touched and checked to hold focus before text is set.
        touch(dialog, name)
        assertTrue(name.hasFocus())
        name.setText("Jazz")
        touch(dialog, url)
        assertTrue(url.hasFocus())

        // OK is enabled once the typed address looks like one.
        url.setText("not an address")
        idle()
        assertFalse(ok.isEnabled)
        touch(dialog, ok)
        idle()
        assertNull(urlLayout.error)

        // This address is well-formed, so OK becomes enabled, but the check that it answers as an
        // audio stream fails: the error is the not-audio-stream string and the list stays empty.
        url.setText(station.url("page"))
        waitFor { ok.isEnabled }
        touch(dialog, ok)
        waitFor { urlLayout.error != null }
        assertEquals(activity.getString(R.string.custom_radio_not_audio_stream), urlLayout.error)
        assertTrue(rows(list).isEmpty())

        // With the stream address, the radio is saved and listed under the typed name.
        url.setText(station.url("stream"))
        touch(dialog, ok)
        waitFor { rows(list).isNotEmpty() }
        assertEquals(listOf("Jazz"), rows(list))
    }

    /** The titles of the rows the custom radio list shows, as its window lays it out. */
    private fun rows(list: CustomRadiosFragment): List<String> =
        (0 until list.binding.mediaRows.childCount).map { list.binding.mediaRows.getChildAt(it).findViewById<TextView>(R.id.rowTitle)!!.text.toString() }

    /**
     * Advances the main looper's clock by 400 ms, running every task that falls due.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))

    /**
     * Polls every 20 ms, idling the looper each round, for up to 10 s, then returns without
     * failing, so a timeout shows up in the assertion that follows.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            idle()
        }
    }
}
