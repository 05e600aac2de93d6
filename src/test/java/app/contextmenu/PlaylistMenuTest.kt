package app.contextmenu

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.auth.SessionManager
import app.auth.userModel
import app.browser.PodcastsLanding
import app.browser2.BrowserFragment
import app.ui4.DeviceStateHolder
import com.dravovex.accountweb.AccountWebPages
import com.dravovex.connect.App
import com.dravovex.connect.R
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
 * F.3: an episode's context menu creates a playlist holding it from the speaker's form (its OK
 * button enabled only for a name that is not blank), and adds it to a playlist picked from the
 * speaker's selector.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-w400dp-h2000dp")
class PlaylistMenuTest {
    private lateinit var speaker: SpeakerStandIn
    private lateinit var tab: BrowserFragment
    private lateinit var feed: RecyclerView

    @Before
    fun setUp() {
        speaker = SpeakerStandIn(File("stubs/data/speaker.json"))
        val link = AccountWebPages.signIn(FirebaseApp.getInstance("secondary"), "playlists@example.com")
        runBlocking { App.getKoin().get<SessionManager>().signInWithToken(link.getQueryParameter("token")!!, {}, { throw it }) }
        val address = URI(speaker.baseUrl)
        runBlocking { App.getKoin().get<SessionManager>().userModel!!.connectByAddress(address.host, address.port, null) }
        waitFor { App.getKoin().get<DeviceStateHolder>().firmwareFlow.value != null }
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        controller.setup()
        tab = BrowserFragment().apply { arguments = bundleOf("parentTitle" to "Music") }
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        idle()
        click(tab.childFragmentManager.fragments.single().requireView().findViewById(R.id.landingOptions)!!, "Podcasts")
        click(screenList(PodcastsLanding.PODCASTS.path), "Jazz Talk")
        feed = screenList("airable:https://app-id.airable.io/airable/feeds/jazztalk")
    }

    @After
    fun tearDown() = speaker.close()

    @Test
    fun createPlaylistMakesAPlaylistHoldingTheItemOnceANameIsTyped() {
        choose("Jazz Talk 1", "Create playlist")
        lateinit var form: CreatePlaylistDialogFragment
        waitFor {
            val shown = menu()?.childFragmentManager?.fragments?.filterIsInstance<CreatePlaylistDialogFragment>()?.firstOrNull()
            (shown?.dialog as? AlertDialog)?.isShowing == true && shown.also { form = it } != null
        }
        idle()
        val dialog = form.dialog as AlertDialog
        val name = dialog.findViewById<EditText>(R.id.playlistNameEt)!!
        val ok = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
        assertFalse(ok.isEnabled)
        name.setText("   ")
        assertFalse(ok.isEnabled)
        name.setText("Late night")
        assertTrue(ok.isEnabled)
        ok.performClick()
        waitFor { rows("playlists:pl/getlist").contains("Late night") }
        assertEquals(listOf("Jazz Talk 1"), rows("playlists:pl/getitems?id=3"))
        waitFor { menu() == null }
    }

    @Test
    fun addToPlaylistPutsTheItemIntoThePickedPlaylist() {
        choose("Jazz Talk 1", "Add to playlist")
        lateinit var playlists: RecyclerView
        waitFor {
            val selector = menu()?.childFragmentManager?.fragments?.filterIsInstance<PlaylistSelectorFragment>()?.firstOrNull()
            selector?.view?.findViewById<RecyclerView>(R.id.playlistsList)?.also { playlists = it } != null
        }
        assertEquals(listOf("Sunday", "Road trip"), titles(playlists))
        click(playlists, "Road trip")
        waitFor { runCatching { rows("playlists:pl/getitems?id=2") }.getOrNull() == listOf("Jazz Talk 1") }
        waitFor { menu() == null }
    }

    private fun menu() = tab.childFragmentManager.fragments.filterIsInstance<ContextMenuDialogFragment>().firstOrNull()

    /** Long-presses the episode [title] and picks [entry] from its menu once the menu lists it. */
    private fun choose(title: String, entry: String) {
        titles(feed)
        (0 until feed.childCount).map { feed.getChildAt(it) }.first { rowText(it) == title }.performLongClick()
        lateinit var items: RecyclerView
        waitFor {
            val start = menu()?.childFragmentManager?.fragments?.firstOrNull { it is ContextStartFragment }
            start?.view?.findViewById<RecyclerView>(R.id.contextItems)?.takeIf { (it.adapter?.itemCount ?: 0) > 0 }?.also { items = it } != null
        }
        click(items, entry)
    }

    private fun screenList(tag: String): RecyclerView {
        waitFor { tab.childFragmentManager.findFragmentByTag(tag)?.view != null }
        return tab.childFragmentManager.findFragmentByTag(tag)!!.requireView().findViewById(R.id.directoryRows)!!
    }

    private fun rows(path: String): List<String> = runBlocking {
        App.getKoin().get<DeviceStateHolder>().firmwareFlow.value!!.api!!.getRows(ApiPath(path)).valueOrNull!!.rows.map { it.title.orEmpty() }
    }

    private fun titles(list: RecyclerView): List<String> {
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 400, 8000)
        return (0 until list.childCount).mapNotNull { rowText(list.getChildAt(it)) }
    }

    private fun rowText(row: View): String? =
        (row as? TextView)?.text?.toString() ?: (row as? ViewGroup)?.let {
            it.findViewById<TextView>(R.id.menuTitle) ?: it.findViewById<TextView>(R.id.title) ?: it.findViewById(R.id.primaryText)
        }?.text?.toString()

    private fun click(list: RecyclerView, title: String) {
        waitFor { titles(list).contains(title) }
        (0 until list.childCount).map { list.getChildAt(it) }.first { rowText(it) == title }.performClick()
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
            idle()
        }
    }
}
