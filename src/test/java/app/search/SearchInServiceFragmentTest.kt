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
import app.browser2.MediaBrowserLandingFragment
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
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.speaker.SpeakerStandIn

/** F.5 from the music tab: a service's search lists what it finds page by page, and a found episode plays. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-w400dp-h2000dp")
class SearchInServiceFragmentTest {
    private lateinit var speaker: SpeakerStandIn

    @Before
    fun setUp() {
        speaker = SpeakerStandIn(File("stubs/data/speaker.json"))
        val link = AccountWebPages.signIn(FirebaseApp.getInstance("secondary"), "search@example.com")
        runBlocking { App.getKoin().get<SessionManager>().signInWithToken(link.getQueryParameter("token")!!, {}, { throw it }) }
        val manager = App.getKoin().get<SessionManager>().userModel!!
        val address = URI(speaker.baseUrl)
        runBlocking { manager.connectByAddress(address.host, address.port, null) }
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
        search.requireView().findViewById<TextView>(R.id.searchInput)!!.text = "jazz"
        // The feed and its 26 episodes match; the first page holds 20 of them, and a list tall enough
        // to show them all asks for the next page at once.
        waitFor("the first page") { results.adapter!!.itemCount >= 20 }
        assertEquals("Jazz Talk", rowTitles(results).first())
        results.scrollToPosition(19)
        waitFor("the next page") { results.adapter!!.itemCount == 27 }

        results.scrollToPosition(0)
        idle()
        click(results, "Jazz Talk 3")
        val player = { speaker.valueAt("player:player/data")["value"] }
        waitFor("the speaker to play Jazz Talk 3") { player()?.get("trackRoles")?.get("title")?.asText() == "Jazz Talk 3" }
        // Only the episodes go to the play queue, so the feed row ahead of them moves the track one place up.
        assertEquals(26, player()!!["numberOfTracks"].asInt())
        assertEquals(2, player()!!["currentTrack"].asInt())
    }

    @Test
    fun aQueryNothingMatchesShowsNoResults() {
        val search = openSearch()
        search.requireView().findViewById<TextView>(R.id.searchInput)!!.text = "opera"
        waitFor("the no-results view") { search.requireView().findViewById<View>(R.id.noResultsView)!!.visibility == View.VISIBLE }
        assertEquals(View.GONE, search.requireView().findViewById<View>(R.id.searchResult)!!.visibility)
    }

    private fun openSearch(): SearchInServiceFragment {
        val activity = Robolectric.buildActivity(MainWithPlayerActivity::class.java).setup().get()
        activity.binding.mainBottomBar.selectedItemId = R.id.main_bottom_media
        idle()
        val tab = activity.supportFragmentManager.findFragmentByTag("BrowseMediaFragment") as MediaBrowserLandingFragment
        waitFor("the content browser") { tab.childFragmentManager.findFragmentByTag("ContentFragment")?.view != null }
        val browser = tab.childFragmentManager.findFragmentByTag("ContentFragment") as BrowserFragment
        waitFor("the services list") { browser.childFragmentManager.fragments.singleOrNull()?.view != null }
        click(browser.childFragmentManager.fragments.single().requireView().findViewById(R.id.landingOptions)!!, "Podcasts")

        val podcasts = awaitScreen(browser, PodcastsLanding.PODCASTS.path)
        val toolbar = podcasts.requireView().findViewById<Toolbar>(R.id.directoryToolbar)!!
        waitFor("the search button") { toolbar.menu.findItem(R.id.menu_item_search) != null }
        toolbar.menu.performIdentifierAction(R.id.menu_item_search, 0)

        return awaitScreen(browser, "search:" + PodcastsLanding.PODCASTS.path) as SearchInServiceFragment
    }

    private fun awaitScreen(browser: BrowserFragment, tag: String): Fragment {
        waitFor("screen $tag") { browser.childFragmentManager.findFragmentByTag(tag)?.view != null }
        return browser.childFragmentManager.findFragmentByTag(tag)!!
    }

    private fun rowTitles(list: RecyclerView): List<String> {
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 400, 8000)
        return (0 until list.childCount).mapNotNull { rowText(list.getChildAt(it)) }
    }

    private fun rowText(row: View): String? = (row as? TextView)?.text?.toString()
        ?: (row as? ViewGroup)?.let { it.findViewById<TextView>(R.id.title) ?: it.findViewById(R.id.primaryText) }?.text?.toString()

    private fun click(list: RecyclerView, title: String) {
        rowTitles(list)
        (0 until list.childCount).map { list.getChildAt(it) }.first { rowText(it) == title }.performClick()
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))

    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
    }
}
