/*
 * Drives MainWithPlayerActivity under Robolectric through the Music tab's radio and podcast
 * favourites, against a speaker served from a JSON seed and a signed-in account. setUp signs in
 * and connects to the speaker before any activity exists. Each test first saves a favourite into
 * the account's remote store from a background coroutine, then opens the Music tab, finds screens
 * by fragment tag and taps rows by their shown text. Every wait goes through waitFor, which
 * advances the main looper between polls, because the store, the connection and the screens post
 * work to the main thread that the test itself runs on.
 */
package app.favorites

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.auth.SessionManager
import app.auth.userModel
import app.browser.PodcastsLanding
import app.browser.RadioLanding
import app.browser2.BrowserFragment
import app.contextmenu.ContextMenuModule
import app.contextmenu.ContextStartFragment
import app.favorites2.FavoritesType
import app.mediabrowser.FavoritesFragment
import app.paths.AppPaths
import app.result2.Ok
import app.result2.getOrThrow
import app.speaker5.AsApi
import app.press
import app.tapRow
import app.touch
import app.ui4.DeviceStateHolder
import com.dravovex.accountweb.AccountWebPages
import com.dravovex.connect.App
import com.dravovex.connect.R
import com.dravovex.connect.favorites.model.FavoriteItem
import com.dravovex.connect.main.MainWithPlayerActivity
import com.dravovex.connect.mediabrowser.ContextMenuDialogFragment
import com.dravovex.connect.remotestorage.FavoritesRemoteStorage
import com.dravovex.streamunlimitedapi.model.ApiRolesKey
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.playlogic.ApiPlayLogicData
import com.google.firebase.FirebaseApp
import java.io.File
import java.net.URI
import java.time.Duration
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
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
import stubs.speaker.SpeakerStandIn

/**
 * From the Music tab: a station saved with "Add to radio favourites" is listed under Radio >
 * Favourites, before the speaker's own favourites, and plays on a tap; a saved station the speaker
 * no longer has is offered for removal, which takes it out of the account's favourites; a saved
 * feed the speaker has opens from Podcasts > Favourites.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-w360dp-h640dp")
class FavoritesScreenTest {
    private lateinit var speaker: SpeakerStandIn
    /**
     * openMusicTab sets this. click and openMenu touch through it, so openMusicTab must run before
     * either of them.
     */
    private lateinit var activity: MainWithPlayerActivity

    @Before
    fun setUp() {
        speaker = SpeakerStandIn(File("stubs/data/speaker.json"))
        val link = AccountWebPages.signIn(FirebaseApp.getInstance("secondary"), "favourites@example.com")
        runBlocking { App.getKoin().get<SessionManager>().signInWithToken(link.getQueryParameter("token")!!, {}, { throw it }) }
        val manager = App.getKoin().get<SessionManager>().userModel!!
        val address = URI(speaker.baseUrl)
        runBlocking { manager.connectByAddress(address.host, address.port, null) }
        // setUp returns only once connectionState is AsApi, so every test starts with a connected
        // speaker.
        waitFor("the connection") { manager.connectionState.value is AsApi }
    }

    @After
    fun tearDown() {
        speaker.close()
        // The speaker is closed first, then the global Koin context is stopped, so nothing
        // registered in this test stays registered for the next.
        stopKoin()
    }

    @OptIn(DelicateCoroutinesApi::class)
    @Test
    fun aSavedStationIsListedPlaysAndAnInvalidOneIsRemoved() {
        // A station saved earlier that the speaker has since dropped; the store answers on the main thread.
        val store = App.getKoin().get<FavoritesRemoteStorage>(ContextMenuModule.RADIO_FAVORITES)
        // The speaker no longer has this path, so tapping it later brings the removal offer
        // instead of playback.
        val retired = FavoriteItem("retired-1", "airable://airable/radio/retired", "airable:https://app-id.airable.io/radio/retired", FavoritesType.airableRadio, "Retired station", emptyList())
        // waitFor below advances the main looper while the save finishes; joining the save with
        // runBlocking here would hold that looper instead.
        val save = GlobalScope.async { store.addFavorite(retired.remoteId, retired) }
        waitFor("the save") { save.isCompleted }

        val tab = openMusicTab()
        // The tab holds exactly one landing fragment (single() throws otherwise), and its
        // landingOptions list offers Radio and Podcasts.
        click(tab.childFragmentManager.fragments.single().requireView().findViewById(R.id.landingOptions)!!, "Radio")
        click(screen(tab, RadioLanding.RADIO.path).list(), "Jazz")
        // Each browse screen is added under its path as tag, so the Jazz station list is found by
        // that path.
        val jazz = screen(tab, "airable:https://app-id.airable.io/airable/radios/jazz/stations").list()
        choose(tab, openMenu(tab, jazz, "Station 1"), "Add to radio favourites")
        // The back press below is only sent once the menu's fragment has left the tab.
        waitFor("the menu to close") { tab.childFragmentManager.findFragmentByTag(MENU) == null }

        // This goes back from the Jazz station list to the Radio landing. idle() lets the fragment
        // transaction settle before the next lookup.
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        click(screen(tab, RadioLanding.RADIO.path).list(), "Favourites")
        val favorites = screen(tab, AppPaths.favoriteRadiosPath.path) as FavoritesFragment
        val list = favorites.list()
        // The account's saved stations come first, in the order they were saved (the retired one,
        // then Station 1). The speaker's own favourites, Jazz24 and Closed station, follow.
        val listed = listOf("Retired station", "Station 1", "Jazz24", "Closed station")
        waitFor("the saved stations") { rowTitles(list) == listed }
        assertEquals(listed, rowTitles(list))

        click(list, "Station 1")
        // playing() reads the speaker's play data directly, so this checks the speaker and not the
        // screen.
        waitFor("Station 1 to play") { playing()?.mediaRoles?.title == "Station 1" }

        click(list, "Retired station")
        lateinit var dialog: RemoveFavoriteDialog
        waitFor("the offer to remove it") {
            (favorites.childFragmentManager.findFragmentByTag("remove_favorite") as? RemoveFavoriteDialog)?.also { dialog = it }?.dialog != null
        }
        // The positive button confirms removal. The touch goes through the dialog's own window,
        // not the activity's.
        touch(dialog.requireDialog(), (dialog.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE))
        // Only an Ok value whose list lacks the remote id ends the wait; a non-Ok value keeps it
        // polling.
        waitFor("the account's favourites to drop it") { (store.favorites.value as? Ok)?.value?.none { it.remoteId == retired.remoteId } == true }
        // The remaining rows must stay in their order.
        waitFor("the list to drop it") { rowTitles(list) == listed - "Retired station" }
    }

    /** A feed saved to the account is listed under Podcasts > Favourites and opens on a tap, as the speaker still has it. */
    @OptIn(DelicateCoroutinesApi::class)
    @Test
    fun aSavedFeedOpensFromPodcastsFavourites() {
        // Feeds are saved into the same store as the radio favourites, under the RADIO_FAVORITES
        // qualifier.
        val store = App.getKoin().get<FavoritesRemoteStorage>(ContextMenuModule.RADIO_FAVORITES)
        val feed = "airable:https://app-id.airable.io/airable/feeds/jazztalk"
        val saved = FavoriteItem("feed-1", "airable://airable/feed/jazztalk", feed, FavoritesType.airablePodcast, "Jazz Talk", emptyList())
        val save = GlobalScope.async { store.addFavorite(saved.remoteId, saved) }
        waitFor("the save") { save.isCompleted }

        val tab = openMusicTab()
        click(tab.childFragmentManager.fragments.single().requireView().findViewById(R.id.landingOptions)!!, "Podcasts")
        click(screen(tab, PodcastsLanding.PODCASTS.path).list(), "Favourites")
        val favorites = screen(tab, AppPaths.favoriteFeedsPath.path)
        click(favorites.list(), "Jazz Talk")
        // The feed's screen is tagged with the feed's path, and its episode row shows that the
        // feed opened.
        waitFor("the feed's episodes") { "Jazz Talk 1" in rowTitles(screen(tab, feed).list()) }
        // A feed the speaker still has opens directly, with no removal offer added.
        assertEquals(null, favorites.childFragmentManager.findFragmentByTag("remove_favorite"))
    }

    private fun openMusicTab(): BrowserFragment {
        // This builds a new activity on every call; setup() takes it through creation to resumed.
        activity = Robolectric.buildActivity(MainWithPlayerActivity::class.java).setup().get()
        touch(activity, activity.findViewById(R.id.main_bottom_media)!!)
        // The Music tab is the ContentFragment child of BrowseMediaFragment.
        val tab = screen(activity.supportFragmentManager.findFragmentByTag("BrowseMediaFragment")!!, "ContentFragment") as BrowserFragment
        // The tab is ready once its single child fragment has a view.
        waitFor("the services") { tab.childFragmentManager.fragments.singleOrNull()?.view != null }
        return tab
    }

    private fun playing(): ApiPlayLogicData? {
        // Both !! fail the test if the app holds no firmware or no API for it.
        val api = App.getKoin().get<DeviceStateHolder>().firmwareFlow.value!!.api!!
        // Reads play data with the value role and returns its only entry, or null when there are
        // none or several.
        return runBlocking { api.getDataTyped(ApiPlayLogicData::class.java, ApiPath.playData, ApiRolesKey.value) }.getOrThrow().singleOrNull()
    }

    /** Long-presses the row [title] and waits for the entries of its menu. */
    private fun openMenu(tab: BrowserFragment, list: RecyclerView, title: String): RecyclerView {
        waitFor(title) { rowTitles(list).contains(title) }
        // This long-presses the first laid-out row showing title. Rows scrolled out of the list
        // are not children, so they cannot match.
        press(activity, (0 until list.childCount).map { list.getChildAt(it) }.first { rowText(it) == title })
        lateinit var items: RecyclerView
        waitFor("the menu of $title") {
            val menu = tab.childFragmentManager.findFragmentByTag(MENU) as? ContextMenuDialogFragment
            val start = menu?.childFragmentManager?.fragments?.firstOrNull { it is ContextStartFragment }
            // Only a menu whose item list already has rows counts, so choose finds its entries
            // laid out.
            start?.view?.findViewById<RecyclerView>(R.id.contextItems)?.takeIf { rowTitles(it).isNotEmpty() }
                ?.also { items = it } != null
        }
        return items
    }

    /** Taps the entry [title] of the open menu, in the menu's own window. */
    private fun choose(tab: BrowserFragment, menu: RecyclerView, title: String) {
        // The cast throws if the menu has closed since openMenu.
        val dialog = (tab.childFragmentManager.findFragmentByTag(MENU) as ContextMenuDialogFragment).requireDialog()
        touch(dialog, (0 until menu.childCount).map { menu.getChildAt(it) }.first { rowText(it) == title })
    }

    /**
     * Every browse screen keeps its rows in directoryRows. requireView throws if the fragment has
     * no view yet.
     */
    private fun Fragment.list(): RecyclerView = requireView().findViewById(R.id.directoryRows)!!

    /**
     * Waits until a fragment under tag exists and has a view, then returns it; the wait fails
     * after 15 s.
     */
    private fun screen(host: Fragment, tag: String): Fragment {
        waitFor(tag) { host.childFragmentManager.findFragmentByTag(tag)?.view != null }
        return host.childFragmentManager.findFragmentByTag(tag)!!
    }

    /** The titles of the rows [list] shows, as its window lays it out. */
    private fun rowTitles(list: RecyclerView): List<String> = (0 until list.childCount).mapNotNull { rowText(list.getChildAt(it)) }

    /**
     * A row may be a bare TextView, or a group holding one under menuTitle, title or primaryText,
     * tried in that order. Any other row gives null, and rowTitles drops it.
     */
    private fun rowText(row: View): String? =
        (row as? TextView)?.text?.toString() ?: (row as? ViewGroup)?.let {
            it.findViewById<TextView>(R.id.menuTitle) ?: it.findViewById<TextView>(R.id.title) ?: it.findViewById(R.id.primaryText)
        }?.text?.toString()

    /** A finger's tap on the row [title] of [list], through the activity's window; the finger scrolls down until the whole row shows. */
    private fun click(list: RecyclerView, title: String) {
        waitFor(title) { list.childCount > 0 }
        tapRow(activity, list, title)
    }

    /**
     * Advances the main looper's clock by 200 ms, running whatever falls due in that time.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))

    /**
     * Polls the condition every 20 ms of wall time and advances the main looper 20 ms between
     * polls. The check comes before the sleep, so a condition that already holds returns without
     * touching the looper. After 15 s of wall time it fails with "timed out waiting for" plus
     * what.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
    }

    private companion object {
        /**
         * The tag the context menu dialog is shown under in the tab's child fragment manager.
         */
        const val MENU = "ContextMenuDialogFragment"
    }
}
