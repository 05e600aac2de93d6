package app.customradio.ui

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import app.auth.SessionManager
import app.auth.userModel
import app.browser.CustomRadioSection
import app.browser2.BrowserFragment
import app.browser2.MediaBrowserLandingFragment
import app.customradio.dialog.DeleteCustomRadioDialogFragment
import app.firebase.FirebaseServices
import app.speaker5.AsApi
import com.dravovex.accountweb.AccountWebPages
import com.dravovex.connect.App
import com.dravovex.connect.R
import com.dravovex.connect.main.MainWithPlayerActivity
import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.FirebaseApp
import java.io.File
import java.net.URI
import java.time.Duration
import kotlinx.coroutines.runBlocking
import media.landing.MediaLandingFragment
import org.junit.After
import org.junit.Assert.assertEquals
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

/**
 * F.6 from the Music tab: the custom radio list adds a station whose address answers as audio,
 * keeps it in the account, shows stations the account gains elsewhere, plays one on the speaker
 * and deletes one.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-w400dp-h2000dp")
class CustomRadiosFragmentTest {
    private lateinit var speaker: SpeakerStandIn
    private val station = RadioStationStandIn()

    @Before
    fun setUp() {
        speaker = SpeakerStandIn(File("stubs/data/speaker.json"))
        val link = AccountWebPages.signIn(FirebaseApp.getInstance("secondary"), "custom-radio@example.com")
        runBlocking { App.getKoin().get<SessionManager>().signInWithToken(link.getQueryParameter("token")!!, {}, { throw it }) }
        val manager = App.getKoin().get<SessionManager>().userModel!!
        val address = URI(speaker.baseUrl)
        runBlocking { manager.connectByAddress(address.host, address.port, null) }
        waitFor("the connection") { manager.connectionState.value is AsApi }
    }

    @After
    fun tearDown() {
        speaker.close()
        station.close()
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

    private fun openCustomRadios(): CustomRadiosFragment {
        val activity = Robolectric.buildActivity(MainWithPlayerActivity::class.java).setup().get()
        activity.binding.mainBottomBar.selectedItemId = R.id.main_bottom_media
        shadowOf(Looper.getMainLooper()).idle()
        val tab = activity.supportFragmentManager.findFragmentByTag("BrowseMediaFragment") as MediaBrowserLandingFragment
        waitFor("the content browser") { tab.childFragmentManager.findFragmentByTag("ContentFragment") != null }
        val browser = tab.childFragmentManager.findFragmentByTag("ContentFragment") as BrowserFragment
        waitFor("the services list") { browser.childFragmentManager.fragments.singleOrNull()?.view != null }
        (browser.childFragmentManager.fragments.single() as MediaLandingFragment).navigateTo(CustomRadioSection.path)
        waitFor("the custom radio list") { browser.childFragmentManager.findFragmentByTag(CustomRadioSection.path)?.view != null }
        return browser.childFragmentManager.findFragmentByTag(CustomRadioSection.path) as CustomRadiosFragment
    }

    private fun CustomRadiosFragment.rows(): List<String> {
        val list = binding.mediaRows
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 2000)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<android.widget.TextView>(R.id.rowTitle)!!.text.toString() }
    }

    @Test
    fun stationsAreAddedSyncedPlayedAndDeleted() {
        val uid = App.getKoin().get<SessionManager>().getCurrentUser()!!.uid
        val cloud = FirebaseServices.firestore.collection("Accounts/$uid/CustomStations")
        val list = openCustomRadios()

        list.binding.complexToolbar.addRadio.addBtn.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val add = list.childFragmentManager.fragments.filterIsInstance<DialogFragment>().single().dialog as AlertDialog
        add.findViewById<TextInputEditText>(R.id.radioNameEt)!!.setText("Jazz")
        add.findViewById<TextInputEditText>(R.id.radioUrlEt)!!.setText(station.url("stream"))
        add.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("the station in the list") { list.rows() == listOf("Jazz") }
        assertEquals(listOf("Jazz"), cloud.get().result.documents.map { it.data?.get("title") })

        // A station the account gains on another phone comes into the list.
        cloud.document("from-elsewhere").set(
            mapOf("id" to "from-elsewhere", "title" to "Blues", "url" to station.url("stream"), "date" to "2026-01-02T10:00:00+0000")
        )
        waitFor("the synced station") { list.rows().sorted() == listOf("Blues", "Jazz") }

        list.binding.mediaRows.getChildAt(list.rows().indexOf("Jazz")).performClick()
        waitFor("the speaker to play the station") {
            val state = speaker.valueAt("player:player/data")["value"]
            state?.get("state")?.asText() == "playing" && state.toString().contains(station.url("stream"))
        }

        // The delete dialog the station's context menu opens reports to its host; here the list hosts it.
        val blues = runBlocking { App.getKoin().get<CustomRadioRepository>().getCustomRadio("from-elsewhere") }!!
        DeleteCustomRadioDialogFragment().apply { arguments = bundleOf("custom_radio" to blues) }
            .show(list.childFragmentManager, "delete")
        shadowOf(Looper.getMainLooper()).idle()
        val delete = (list.childFragmentManager.findFragmentByTag("delete") as DialogFragment).dialog as AlertDialog
        delete.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("the station to go") { list.rows() == listOf("Jazz") }
        waitFor("the station to leave the account") { cloud.get().result.documents.none { it.id == "from-elsewhere" } }
    }
}
