/*
 * Tests searching within the Podcasts service, reached from the music tab, with the app signed in
 * and connected to a local speaker in setUp. openSearch builds MainWithPlayerActivity and taps
 * Podcasts. It then touches the toolbar's search action and waits for the fragment tagged with the
 * "search:" prefix. type focuses the search field and sets the query. The tests check the result
 * list's paging, the no-results view and what the speaker plays after a tap, and every wait
 * advances the Robolectric main looper.
 */
package app.search

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.auth.SessionManager
import app.auth.userModel
import app.browser.PodcastsLanding
import app.browser2.BrowserFragment
import app.browser2.openMusicTab
import app.browser2.services
import app.actionOf
import app.rowOf
import app.scrollTo
import app.tapRow
import app.touch
import app.ui4.DeviceStateHolder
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
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.speaker.SpeakerStandIn

/** From the music tab: a service's search lists what it finds page by page, and a found episode plays. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-w360dp-h640dp")
class SearchInServiceFragmentTest {
    private lateinit var speaker: SpeakerStandIn
    /**
     * Set in openSearch, so each test calls that before using activity.
     */
    private lateinit var activity: MainWithPlayerActivity

    @Before
    fun setUp() {
        speaker = SpeakerStandIn(File("stubs/data/speaker.json"))
        val link = AccountWebPages.signIn(FirebaseApp.getInstance("secondary"), "search@example.com")
        runBlocking { App.getKoin().get<SessionManager>().signInWithToken(link.getQueryParameter("token")!!, {}, { throw it }) }
        val manager = App.getKoin().get<SessionManager>().userModel!!
        val address = URI(speaker.baseUrl)
        runBlocking { manager.connectByAddress(address.host, address.port, null) }
        // Only a non-null firmware value is awaited here.
        waitFor("the connection") { App.getKoin().get<DeviceStateHolder>().firmwareFlow.value != null }
    }

    @After
    fun tearDown() {
        speaker.close()
        stopKoin()
    }

    @Test
    fun searchInPodcastsListsResultsPageByPageAndPlaysOne() {
        val search = openSearch()
        val results = search.requireView().findViewById<RecyclerView>(R.id.searchResult)!!
        type(search, "jazz")
        // The feed and its 26 episodes match; the first page holds 20 of them, and scrolling towards its end asks for the next.
        waitFor("the first page") { rowOf(results, "Jazz Talk 3") != null }
        // The feed row comes ahead of its episodes, so the first laid-out row carries the feed's
        // title.
        assertEquals("Jazz Talk", rowTitles(results).first())
        assertEquals(20, results.adapter!!.itemCount)
        // scrollTo runs inside runCatching, so a throw counts as "not yet" and waitFor keeps
        // trying until the last episode's row is found.
        waitFor("the next page") { runCatching { scrollTo(activity, results) { rowOf(results, "Jazz Talk 26") } }.isSuccess }
        // One feed row plus 26 episodes gives 27: the first page's 20 rows and the next page's 7.
        assertEquals(27, results.adapter!!.itemCount)

        // Scrolls back up until Jazz Talk 3 is laid out, then touches that row.
        touch(activity, scrollTo(activity, results, back = true) { rowOf(results, "Jazz Talk 3") })
        // Reads the speaker's player data value afresh on each call.
        val player = { speaker.valueAt("player:player/data")["value"] }
        waitFor("the speaker to play Jazz Talk 3") { player()?.get("trackRoles")?.get("title")?.asText() == "Jazz Talk 3" }
        // Only the episodes go to the play queue, so the feed row ahead of them moves the track one place up.
        assertEquals(26, player()!!["numberOfTracks"].asInt())
        // Jazz Talk 3 sits at list position 3, behind the feed row at 0, but at index 2 among the
        // 26 queued episodes.
        assertEquals(2, player()!!["currentTrack"].asInt())
    }

    @Test
    fun aQueryNothingMatchesShowsNoResults() {
        val search = openSearch()
        type(search, "opera")
        waitFor("the no-results view") { search.requireView().findViewById<View>(R.id.noResultsView)!!.visibility == View.VISIBLE }
        assertEquals(View.GONE, search.requireView().findViewById<View>(R.id.searchResult)!!.visibility)
    }

    @Test
    fun aSearchTheSpeakerCannotAnswerShowsNoResults() {
        val search = openSearch()
        // With the speaker gone off the network the search fails: the no-results view shows, not a spinner for ever.
        speaker.close()
        type(search, "jazz")
        waitFor("the no-results view") { search.requireView().findViewById<View>(R.id.noResultsView)!!.visibility == View.VISIBLE }
        // The loading indicator must be hidden once the failure shows.
        assertEquals(View.GONE, search.requireView().findViewById<View>(R.id.loading)!!.visibility)
    }

    private fun openSearch(): SearchInServiceFragment {
        activity = Robolectric.buildActivity(MainWithPlayerActivity::class.java).setup().get()
        val browser = openMusicTab(activity)
        tapRow(activity, services(browser), "Podcasts")

        val podcasts = awaitScreen(browser, PodcastsLanding.PODCASTS.path)
        val toolbar = podcasts.requireView().findViewById<Toolbar>(R.id.directoryToolbar)!!
        waitFor("the search button") { actionOf(toolbar, R.id.menu_item_search)?.isShown == true }
        touch(activity, actionOf(toolbar, R.id.menu_item_search)!!)

        return awaitScreen(browser, "search:" + PodcastsLanding.PODCASTS.path) as SearchInServiceFragment
    }

    /**
     * Waits until a fragment with tag exists and has created its view, then returns it.
     */
    private fun awaitScreen(browser: BrowserFragment, tag: String): Fragment {
        waitFor("screen $tag") { browser.childFragmentManager.findFragmentByTag(tag)?.view != null }
        return browser.childFragmentManager.findFragmentByTag(tag)!!
    }

    /** Types [query] into the search field once a tap there has focused it. */
    private fun type(search: SearchInServiceFragment, query: String) {
        // Touching the field focuses it, and focus is asserted before the text is set.
        val input = search.requireView().findViewById<TextView>(R.id.searchInput)!!
        touch(activity, input)
        assertTrue(input.hasFocus())
        input.text = query
    }

    /** The titles of the rows [list] shows, as its window lays it out. */
    private fun rowTitles(list: RecyclerView): List<String> = (0 until list.childCount).mapNotNull { rowText(list.getChildAt(it)) }

    /**
     * A row that is itself a TextView gives its own text. Otherwise its title view is used, then
     * its primaryText view. Rows with neither give null and are dropped by mapNotNull.
     */
    private fun rowText(row: View): String? = (row as? TextView)?.text?.toString()
        ?: (row as? ViewGroup)?.let { it.findViewById<TextView>(R.id.title) ?: it.findViewById(R.id.primaryText) }?.text?.toString()

    /**
     * Each round sleeps 20 ms, then runs main-looper tasks due within 20 ms; after 15 s, check
     * throws IllegalStateException naming what.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
    }
}
