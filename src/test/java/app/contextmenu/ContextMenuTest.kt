package app.contextmenu

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.auth.SessionManager
import app.audio.PlaybackStatus
import app.auth.userModel
import app.browser.PodcastsLanding
import app.browser.RadioLanding
import app.browser2.BrowserFragment
import app.browser2.openMusicTab
import app.browser2.services
import app.press
import app.rowOf
import app.scrollTo
import app.tapRow
import app.home.HomeConfigRepository
import app.paths.AppPaths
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
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.speaker.SpeakerStandIn

/**
 * A long press on a podcast episode opens its context menu; the speaker's favourite action
 * puts it into the podcast favourites, and the menu's own entries add it to the play queue or play it next;
 * a server's menu takes it off the home screen and puts it back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-w360dp-h640dp")
class ContextMenuTest {
    private lateinit var speaker: SpeakerStandIn
    private lateinit var activity: MainWithPlayerActivity
    private val episode = "airable:https://app-id.airable.io/airable/feeds/jazztalk/episode/1"

    @Before
    fun setUp() {
        speaker = SpeakerStandIn(File("stubs/data/speaker.json"))
        val link = AccountWebPages.signIn(FirebaseApp.getInstance("secondary"), "context-menu@example.com")
        runBlocking { App.getKoin().get<SessionManager>().signInWithToken(link.getQueryParameter("token")!!, {}, { throw it }) }
        val manager = App.getKoin().get<SessionManager>().userModel!!
        val address = URI(speaker.baseUrl)
        runBlocking { manager.connectByAddress(address.host, address.port, null) }
        waitFor { App.getKoin().get<DeviceStateHolder>().firmwareFlow.value != null }
    }

    @After
    fun tearDown() = speaker.close()

    private fun openMusicTab(): BrowserFragment {
        activity = Robolectric.buildActivity(MainWithPlayerActivity::class.java).setup().get()
        return openMusicTab(activity)
    }

    @Test
    fun theMenuOfAnEpisodeAddsItToFavouritesAndToTheQueue() {
        val tab = openMusicTab()
        click(services(tab), "Podcasts")
        click(screen(tab, PodcastsLanding.PODCASTS.path).list(), "Jazz Talk")
        val feed = screen(tab, "airable:https://app-id.airable.io/airable/feeds/jazztalk").list()

        choose(openMenu(tab, feed, "Jazz Talk 1", "$episode/context"), "Add to favourites")
        // The menu closes once the speaker has run the action.
        waitFor { tab.childFragmentManager.findFragmentByTag("$episode/context") == null }
        waitFor { rows(AppPaths.favoriteFeedsPath.path).contains("Jazz Talk 1") }
        assertEquals(listOf("Jazz Talk 1"), rows(AppPaths.favoriteFeedsPath.path))

        // The menu now offers the speaker's remove action, and its own queue entries.
        val menu = openMenu(tab, feed, "Jazz Talk 1", "$episode/context")
        assertEquals(listOf("Play next", "Add to play queue", "Remove from favourites", "Add to playlist", "Create playlist"), rowTitles(menu))
        choose(menu, "Add to play queue")
        waitFor { rows("playlists:pq/getitems").contains("Jazz Talk 1") }
        assertEquals("Jazz Talk 1", rows("playlists:pq/getitems").last())

        // Play next puts the episode right after the current track, which the speaker holds paused.
        val player = App.getKoin().get<DeviceStateHolder>().firmwareFlow.value!!.player!!
        waitFor { runBlocking { player.state.first().playbackState == PlaybackStatus.PAUSED } }
        choose(openMenu(tab, feed, "Jazz Talk 2", "ContextMenuDialogFragment"), "Play next")
        waitFor { rows("playlists:pq/getitems").contains("Jazz Talk 2") }
        val current = speaker.valueAt("player:player/data")["value"]["currentTrack"].asInt()
        assertEquals("Jazz Talk 2", rows("playlists:pq/getitems")[current + 1])
    }

    /** A UPnP server is on the home screen as its media-server entry; the menu takes it off and puts it back. */
    @Test
    fun aServerIsTakenOffAndPutBackOnTheHomeScreen() {
        val tab = openMusicTab()
        click(services(tab), "Local music")
        val servers = screen(tab, "ui:/upnp").list()
        val tag = "ContextMenuDialogFragment"
        val home = App.getKoin().get<HomeConfigRepository>()
        fun shown() = runBlocking { home.speakerConfigFlow(home.speakerModelFlow.first()).first().mediaServers.single().isHidden.not() }

        choose(openMenu(tab, servers, "Living room NAS", tag), "Remove from home screen")
        waitFor { tab.childFragmentManager.findFragmentByTag(tag) == null }
        waitFor { !shown() }
        choose(openMenu(tab, servers, "Living room NAS", tag), "Add to home screen")
        waitFor { shown() }
    }

    /** A station's favourite is the account's own, not the speaker's: the menu's toggle follows the account's store; its home-screen entry puts it among the home's stations. */
    @Test
    fun aStationIsAddedToAndRemovedFromTheAccountsRadioFavourites() {
        val tab = openMusicTab()
        click(services(tab), "Radio")
        click(screen(tab, RadioLanding.RADIO.path).list(), "Jazz")
        val jazz = screen(tab, "airable:https://app-id.airable.io/airable/radios/jazz/stations").list()
        val tag = "ContextMenuDialogFragment"

        val menu = openMenu(tab, jazz, "Station 1", tag)
        assertEquals(listOf("Add to radio favourites", "Add to home screen"), rowTitles(menu))
        // The home's stations are kept apart from the favourites: the station goes on the home screen only.
        choose(menu, "Add to home screen")
        waitFor { tab.childFragmentManager.findFragmentByTag(tag) == null }
        val onHome = openMenu(tab, jazz, "Station 1", tag)
        assertEquals(listOf("Add to radio favourites", "Remove from home screen"), rowTitles(onHome))
        choose(onHome, "Add to radio favourites")
        waitFor { tab.childFragmentManager.findFragmentByTag(tag) == null }
        val both = openMenu(tab, jazz, "Station 1", tag)
        assertEquals(listOf("Remove from radio favourites", "Remove from home screen"), rowTitles(both))
        choose(both, "Remove from radio favourites")
        waitFor { tab.childFragmentManager.findFragmentByTag(tag) == null }
        assertEquals(listOf("Add to radio favourites", "Remove from home screen"), rowTitles(openMenu(tab, jazz, "Station 1", tag)))
    }

    /** Long-presses the row [title] and waits for the menu shown under [tag] to list its entries. */
    private fun openMenu(tab: BrowserFragment, list: RecyclerView, title: String, tag: String): ContextMenuDialogFragment {
        waitFor { list.childCount > 0 }
        press(activity, scrollTo(activity, list) { rowOf(list, title) })
        waitFor { (tab.childFragmentManager.findFragmentByTag(tag) as? ContextMenuDialogFragment)?.let { items(it) }?.childCount?.let { it > 0 } == true }
        return tab.childFragmentManager.findFragmentByTag(tag) as ContextMenuDialogFragment
    }

    private fun items(menu: ContextMenuDialogFragment): RecyclerView? =
        menu.childFragmentManager.fragments.firstOrNull { it is ContextStartFragment }?.view?.findViewById(R.id.contextItems)

    /** Taps the entry [title] of the open [menu], in the menu's own window. */
    private fun choose(menu: ContextMenuDialogFragment, title: String) {
        val items = items(menu)!!
        tapRow(menu.requireDialog(), items, title, items.parent.parent as View)
    }

    private fun rows(path: String): List<String> = runBlocking {
        App.getKoin().get<DeviceStateHolder>().firmwareFlow.value!!.api!!.getRows(ApiPath(path)).valueOrNull!!.rows.map { it.title.orEmpty() }
    }

    private fun Fragment.list(): RecyclerView = requireView().findViewById(R.id.directoryRows)!!

    private fun screen(tab: BrowserFragment, tag: String): Fragment {
        waitFor { tab.childFragmentManager.findFragmentByTag(tag)?.view != null }
        return tab.childFragmentManager.findFragmentByTag(tag)!!
    }

    /** The entries of the open [menu], as its window lays them out. */
    private fun rowTitles(menu: ContextMenuDialogFragment): List<String> {
        val items = items(menu)!!
        return (0 until items.childCount).mapNotNull { items.getChildAt(it).findViewById<TextView>(R.id.menuTitle)?.text?.toString() }
    }

    /** A finger's tap on the row [title] of [list], once the list shows rows. */
    private fun click(list: RecyclerView, title: String) {
        waitFor { list.childCount > 0 }
        tapRow(activity, list, title)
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
