/*
 * Drives the context menu of an episode in the Jazz Talk podcast feed and checks the speaker's
 * playlists afterwards. setUp signs in, connects to the SpeakerStandIn, waits for firmware state,
 * then opens the Podcasts service and the feed, leaving tab and feed for every test. choose
 * long-presses a row and taps an entry once the menu lists it; each test then finds the create
 * form or the playlist selector among the menu's child fragments. Outcomes are read back from the
 * speaker through rows, and every wait goes through waitFor, which polls while advancing the main
 * looper.
 */
package app.contextmenu

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.auth.SessionManager
import app.auth.userModel
import app.browser.PodcastsLanding
import app.browser2.BrowserFragment
import app.browser2.openMusicTab
import app.browser2.services
import app.press
import app.rowOf
import app.scrollTo
import app.tapRow
import app.touch
import app.ui4.DeviceStateHolder
import com.dravovex.accountweb.AccountWebPages
import com.dravovex.connect.App
import com.dravovex.connect.R
import com.dravovex.connect.main.MainWithPlayerActivity
import com.dravovex.connect.mediabrowser.ContextMenuDialogFragment
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.google.firebase.FirebaseApp
import java.io.File
import java.net.URI
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
 * An episode's context menu creates a playlist holding it from the speaker's form (its OK
 * button enabled only for a name that is not blank), and adds it to a playlist picked from the
 * speaker's selector.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-w360dp-h640dp")
class PlaylistMenuTest {
    private lateinit var speaker: SpeakerStandIn
    private lateinit var activity: MainWithPlayerActivity
    /**
     * Set by setUp and read by menu, choose and screenList, so no helper may run before setUp.
     */
    private lateinit var tab: BrowserFragment
    private lateinit var feed: RecyclerView

    @Before
    fun setUp() {
        speaker = SpeakerStandIn(File("stubs/data/speaker.json"))
        // The sign-in page returns a link whose token query parameter signs the session in; the
        // error callback rethrows, so a failed sign-in fails setUp.
        val link = AccountWebPages.signIn(FirebaseApp.getInstance("secondary"), "playlists@example.com")
        runBlocking { App.getKoin().get<SessionManager>().signInWithToken(link.getQueryParameter("token")!!, {}, { throw it }) }
        val address = URI(speaker.baseUrl)
        runBlocking { App.getKoin().get<SessionManager>().userModel!!.connectByAddress(address.host, address.port, null) }
        // rows dereferences firmwareFlow.value and its api with !!, so nothing may read the
        // speaker before this wait passes.
        waitFor { App.getKoin().get<DeviceStateHolder>().firmwareFlow.value != null }
        // The activity is built only after the connection, so the music tab opens against a
        // connected speaker.
        activity = Robolectric.buildActivity(MainWithPlayerActivity::class.java).setup().get()
        tab = openMusicTab(activity)
        click(services(tab), "Podcasts")
        // Each screen is found by its path tag in the tab's child fragments once its view exists.
        click(screenList(PodcastsLanding.PODCASTS.path), "Jazz Talk")
        feed = screenList("airable:https://app-id.airable.io/airable/feeds/jazztalk")
    }

    @After
    fun tearDown() = speaker.close()

    @Test
    fun createPlaylistMakesAPlaylistHoldingTheItemOnceANameIsTyped() {
        choose("Jazz Talk 1", "Create playlist")
        lateinit var form: CreatePlaylistDialogFragment
        // The form is a child of the menu's dialog fragment; the wait passes only once its
        // AlertDialog is showing, and also captures the fragment into form as a side effect.
        waitFor {
            val shown = menu()?.childFragmentManager?.fragments?.filterIsInstance<CreatePlaylistDialogFragment>()?.firstOrNull()
            (shown?.dialog as? AlertDialog)?.isShowing == true && shown.also { form = it } != null
        }
        idle()
        val dialog = form.dialog as AlertDialog
        val name = dialog.findViewById<EditText>(R.id.playlistNameEt)!!
        val ok = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
        // With the name still empty, OK starts disabled.
        assertFalse(ok.isEnabled)
        touch(dialog, name)
        assertTrue(name.hasFocus())
        // A name of only spaces keeps OK disabled, so the check goes by the name's content and not
        // by its length.
        name.setText("   ")
        assertFalse(ok.isEnabled)
        name.setText("Late night")
        assertTrue(ok.isEnabled)
        touch(dialog, ok)
        // Once the new name is listed, the new playlist must hold exactly the episode the menu was
        // opened on.
        waitFor { rows("playlists:pl/getlist").contains("Late night") }
        assertEquals(listOf("Jazz Talk 1"), rows("playlists:pl/getitems?id=3"))
        // The menu dismisses itself after the playlist is created.
        waitFor { menu() == null }
    }

    @Test
    fun addToPlaylistPutsTheItemIntoThePickedPlaylist() {
        choose("Jazz Talk 1", "Add to playlist")
        lateinit var selector: PlaylistSelectorFragment
        waitFor {
            // Passes once the selector fragment has a view; also stores it for the taps below.
            menu()?.childFragmentManager?.fragments?.filterIsInstance<PlaylistSelectorFragment>()?.firstOrNull()?.also { selector = it }?.view != null
        }
        val playlists = selector.requireView().findViewById<RecyclerView>(R.id.playlistsList)!!
        // The selector lists the speaker's existing playlists in this order.
        assertEquals(listOf("Sunday", "Road trip"), titles(playlists))
        // The selector lies in a window of its own over the menu's.
        tapRow(selector.requireDialog(), playlists, "Road trip")
        // runCatching turns a failing read into null, so the wait keeps polling until the picked
        // playlist holds exactly the episode.
        waitFor { runCatching { rows("playlists:pl/getitems?id=2") }.getOrNull() == listOf("Jazz Talk 1") }
        waitFor { menu() == null }
    }

    /**
     * Null once the menu is dismissed, which is how both tests see it close.
     */
    private fun menu() = tab.childFragmentManager.fragments.filterIsInstance<ContextMenuDialogFragment>().firstOrNull()

    /** Long-presses the episode [title] and taps [entry] in its menu's own window once the menu lists it. */
    private fun choose(title: String, entry: String) {
        waitFor { feed.childCount > 0 }
        press(activity, scrollTo(activity, feed) { rowOf(feed, title) })
        lateinit var items: RecyclerView
        // Waits for the wanted entry itself, not just any row, so the tap never runs against a
        // menu that is still filling in.
        waitFor {
            val start = menu()?.childFragmentManager?.fragments?.firstOrNull { it is ContextStartFragment }
            start?.view?.findViewById<RecyclerView>(R.id.contextItems)?.takeIf { rowOf(it, entry) != null }?.also { items = it } != null
        }
        // The tap goes to the menu's dialog window, not the activity, together with the list's
        // grandparent view.
        tapRow(menu()!!.requireDialog(), items, entry, items.parent.parent as View)
    }

    private fun screenList(tag: String): RecyclerView {
        // findFragmentByTag can return the fragment before its view exists, so the wait is on the
        // view.
        waitFor { tab.childFragmentManager.findFragmentByTag(tag)?.view != null }
        return tab.childFragmentManager.findFragmentByTag(tag)!!.requireView().findViewById(R.id.directoryRows)!!
    }

    /**
     * Blocks on the firmware API's rows for the path; valueOrNull!! throws when the call has no
     * value, and a null title becomes an empty string.
     */
    private fun rows(path: String): List<String> = runBlocking {
        App.getKoin().get<DeviceStateHolder>().firmwareFlow.value!!.api!!.getRows(ApiPath(path)).valueOrNull!!.rows.map { it.title.orEmpty() }
    }

    /** The titles of the rows [list] shows, as its window lays it out. */
    private fun titles(list: RecyclerView): List<String> = (0 until list.childCount).mapNotNull { rowText(list.getChildAt(it)) }

    /**
     * A row may itself be a TextView, or a group whose title is found by trying menuTitle, then
     * title, then primaryText; a row with none of these gives null, which titles drops.
     */
    private fun rowText(row: View): String? =
        (row as? TextView)?.text?.toString() ?: (row as? ViewGroup)?.let {
            it.findViewById<TextView>(R.id.menuTitle) ?: it.findViewById<TextView>(R.id.title) ?: it.findViewById(R.id.primaryText)
        }?.text?.toString()

    /** A finger's tap on the row [title] of [list], once the list shows rows. */
    private fun click(list: RecyclerView, title: String) {
        waitFor { list.childCount > 0 }
        tapRow(activity, list, title)
    }

    /**
     * Advances the main looper's clock by 200 ms, running every task that falls due.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))

    /**
     * The condition is checked before any sleep, so one that already holds returns at once;
     * otherwise each round sleeps 20 ms and idles the looper, and check throws "timed out" after
     * 15 000 ms.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
            idle()
        }
    }
}
