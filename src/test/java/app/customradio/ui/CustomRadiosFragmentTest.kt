/*
 * Drives the Music tab's custom radio list end to end against a SpeakerStandIn, a
 * RadioStationStandIn and a signed-in account. setUp signs in, connects the session's user model
 * to the speaker's host and port, and waits until the connection state is AsApi; every later step
 * needs that connection. The single test adds a station through the add dialog and writes a second
 * one straight into the account's Firestore collection. It then plays the first station and
 * deletes the second through its context menu, checking both the list rows and the cloud documents
 * after each step. Each waitFor both pumps the main looper and sleeps in real time, so that
 * main-thread tasks and work on other threads both get time to finish.
 */
package app.customradio.ui

import android.content.DialogInterface
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.auth.SessionManager
import app.auth.userModel
import app.browser.CustomRadioSection
import app.browser2.openMusicTab
import app.browser2.services
import app.contextmenu.ContextStartFragment
import app.firebase.FirebaseServices
import app.rowOf
import app.speaker5.AsApi
import app.tapRow
import app.touch
import com.dravovex.accountweb.AccountWebPages
import com.dravovex.connect.App
import com.dravovex.connect.R
import com.dravovex.connect.main.MainWithPlayerActivity
import com.dravovex.connect.mediabrowser.ContextMenuDialogFragment
import com.google.android.material.textfield.TextInputEditText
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
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.radio.RadioStationStandIn
import stubs.speaker.SpeakerStandIn

/**
 * From the Music tab: the custom radio list adds a station whose address answers as audio,
 * keeps it in the account, shows stations the account gains elsewhere, plays one on the speaker
 * and deletes one.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-w360dp-h640dp")
class CustomRadiosFragmentTest {
    private lateinit var speaker: SpeakerStandIn
    /**
     * One station server for the whole test; its url("stream") is the address both stations in the
     * test point at.
     */
    private val station = RadioStationStandIn()
    private lateinit var activity: MainWithPlayerActivity

    @Before
    fun setUp() {
        speaker = SpeakerStandIn(File("stubs/data/speaker.json"))
        val link = AccountWebPages.signIn(FirebaseApp.getInstance("secondary"), "custom-radio@example.com")
        runBlocking { App.getKoin().get<SessionManager>().signInWithToken(link.getQueryParameter("token")!!, {}, { throw it }) }
        val manager = App.getKoin().get<SessionManager>().userModel!!
        val address = URI(speaker.baseUrl)
        // The speaker's base URL is split into host and port, which connectByAddress takes as
        // separate arguments.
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
        // Fails with the given label after 15 seconds of wall time. Each pass advances the
        // looper's clock 20 ms and then sleeps 20 ms, so a condition that already holds costs no
        // wait.
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    private fun openCustomRadios(): CustomRadiosFragment {
        activity = Robolectric.buildActivity(MainWithPlayerActivity::class.java).setup().get()
        val browser = openMusicTab(activity)
        tapRow(activity, services(browser), "Custom radio")
        // The fragment is looked up by the section's path used as its tag. Its view is null until
        // the fragment is created, so the wait ends only once the list exists.
        waitFor("the custom radio list") { browser.childFragmentManager.findFragmentByTag(CustomRadioSection.path)?.view != null }
        return browser.childFragmentManager.findFragmentByTag(CustomRadioSection.path) as CustomRadiosFragment
    }

    /** The titles of the rows the list shows, as its window lays it out. */
    private fun CustomRadiosFragment.rows(): List<String> =
        (0 until binding.mediaRows.childCount).map { binding.mediaRows.getChildAt(it).findViewById<TextView>(R.id.rowTitle)!!.text.toString() }

    /** Types [text] into [field] of [dialog] once a tap there has focused it. */
    private fun type(dialog: AlertDialog, field: TextInputEditText, text: String) {
        touch(dialog, field)
        assertTrue(field.hasFocus())
        field.setText(text)
    }

    @Test
    fun stationsAreAddedSyncedPlayedAndDeleted() {
        val uid = App.getKoin().get<SessionManager>().getCurrentUser()!!.uid
        val cloud = FirebaseServices.firestore.collection("Accounts/$uid/CustomStations")
        val list = openCustomRadios()

        touch(activity, list.binding.complexToolbar.addRadio.addBtn)
        // single() needs the add dialog to be the only DialogFragment among the list's child
        // fragments.
        val add = list.childFragmentManager.fragments.filterIsInstance<DialogFragment>().single().dialog as AlertDialog
        type(add, add.findViewById(R.id.radioNameEt)!!, "Jazz")
        type(add, add.findViewById(R.id.radioUrlEt)!!, station.url("stream"))
        // OK starts disabled, and the test waits for it to turn on rather than assuming when that
        // happens.
        waitFor("OK to be enabled") { add.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled }
        touch(add, add.getButton(DialogInterface.BUTTON_POSITIVE))
        waitFor("the station in the list") { list.rows() == listOf("Jazz") }
        // The station must reach the account too: the collection must hold exactly one document,
        // and its title must be Jazz.
        assertEquals(listOf("Jazz"), cloud.get().result.documents.map { it.data?.get("title") })

        // A station the account gains on another phone comes into the list.
        cloud.document("from-elsewhere").set(
            mapOf("id" to "from-elsewhere", "title" to "Blues", "url" to station.url("stream"), "date" to "2026-01-02T10:00:00+0000")
        )
        // The rows are sorted first, so the order in which the two rows appear is not part of the
        // check.
        waitFor("the synced station") { list.rows().sorted() == listOf("Blues", "Jazz") }

        // rows() reads the children in the same order as getChildAt, so this index points at the
        // Jazz row.
        touch(activity, list.binding.mediaRows.getChildAt(list.rows().indexOf("Jazz")))
        waitFor("the speaker to play the station") {
            // The player data must say playing and also mention the station's stream address, so a
            // different source that is playing does not pass.
            val state = speaker.valueAt("player:player/data")["value"]
            state?.get("state")?.asText() == "playing" && state.toString().contains(station.url("stream"))
        }

        // The station's menu button opens its menu, whose delete entry asks before it deletes.
        touch(activity, list.binding.mediaRows.getChildAt(list.rows().indexOf("Blues")).findViewById(R.id.contextMenu)!!)
        // lateinit because the menu is captured inside the wait lambda, by also, once the menu is
        // found.
        lateinit var menu: ContextMenuDialogFragment
        // The menu fragment is tagged with the station's document id. The menu counts as ready
        // only when its ContextStartFragment's view holds a Delete radio station row.
        waitFor("the station's menu") {
            (list.parentFragmentManager.findFragmentByTag("from-elsewhere") as? ContextMenuDialogFragment)?.also { menu = it }
                ?.childFragmentManager?.fragments?.firstOrNull { it is ContextStartFragment }?.view?.findViewById<ViewGroup>(R.id.contextItems)
                ?.let { rowOf(it, "Delete radio station") } != null
        }
        touch(menu.requireDialog(), rowOf(menu.requireView().findViewById(R.id.contextItems)!!, "Delete radio station")!!)
        // The question uses the same station id as its tag, but it lives in the menu's child
        // fragment manager rather than in the list's parent one.
        waitFor("the question") { (menu.childFragmentManager.findFragmentByTag("from-elsewhere") as? DialogFragment)?.dialog?.isShowing == true }
        val delete = (menu.childFragmentManager.findFragmentByTag("from-elsewhere") as DialogFragment).dialog as AlertDialog
        touch(delete, delete.getButton(DialogInterface.BUTTON_POSITIVE))
        // Removal is checked twice: the row must leave the list, and the document must leave the
        // account's collection, each awaited separately.
        waitFor("the station to go") { list.rows() == listOf("Jazz") }
        waitFor("the station to leave the account") { cloud.get().result.documents.none { it.id == "from-elsewhere" } }
    }
}
