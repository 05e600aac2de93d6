package app.browser2

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.auth.SessionManager
import app.auth.userModel
import app.browser.RadioLanding
import app.result2.getOrThrow
import app.rowOf
import app.scrollTo
import app.tapRow
import app.ui4.DeviceStateHolder
import com.dravovex.accountweb.AccountWebPages
import com.dravovex.connect.App
import com.dravovex.connect.R
import com.dravovex.connect.main.MainWithPlayerActivity
import com.dravovex.streamunlimitedapi.model.ApiRolesKey
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.playlogic.ApiPlayLogicData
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.speaker.SpeakerStandIn

/** The music tab with the speaker stand-in connected: the landing, and browsing a service. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-w360dp-h640dp")
class BrowserFragmentTest {
    private lateinit var speaker: SpeakerStandIn
    private lateinit var activity: MainWithPlayerActivity
    /**
     * The station screen's fragment tag is this path plus /jazz/stations, the place the rows are
     * served from after the speaker's redirect.
     */
    private val radios = "airable:https://app-id.airable.io/airable/radios"

    @Before
    fun setUp() {
        speaker = SpeakerStandIn(File("stubs/data/speaker.json"))
        val link = AccountWebPages.signIn(FirebaseApp.getInstance("secondary"), "music@example.com")
        runBlocking { App.getKoin().get<SessionManager>().signInWithToken(link.getQueryParameter("token")!!, {}, { throw it }) }
        val manager = App.getKoin().get<SessionManager>().userModel!!
        val address = URI(speaker.baseUrl)
        runBlocking { manager.connectByAddress(address.host, address.port, null) }
        waitFor { App.getKoin().get<DeviceStateHolder>().firmwareFlow.value != null }
    }

    @After
    fun tearDown() = speaker.close()

    /**
     * The new activity is stored in the field before delegating because the scroll and tap helpers
     * take it as an argument.
     */
    private fun openMusicTab(): BrowserFragment {
        activity = Robolectric.buildActivity(MainWithPlayerActivity::class.java).setup().get()
        return openMusicTab(activity)
    }

    @Test
    fun musicTabListsTheServices() {
        val list = services(openMusicTab())
        // A finger scrolling down the list reaches each service whole.
        for (title in listOf("Amazon Music", "Deezer", "Qobuz", "Spotify", "TIDAL", "Radio", "Custom radio", "Podcasts", "Local music")) {
            scrollTo(activity, list) { rowOf(list, title) }
        }
    }

    @Test
    fun openingAServiceBrowsesItsRowsPageByPageAndPlaysAStation() {
        val tab = openMusicTab()
        tapRow(activity, services(tab), "Radio")

        // Each screen is a child fragment of the tab that is tagged with its path, so the root is
        // found by RadioLanding.RADIO.path.
        val root = awaitScreen(tab, RadioLanding.RADIO.path).list()
        waitFor { rowTitles(root) == listOf("Jazz", "Jazz24", "Favourites") }
        // waitFor returns quietly on timeout, so this assertion is what reports a list that never
        // settled.
        assertEquals(listOf("Jazz", "Jazz24", "Favourites"), rowTitles(root))
        tapRow(activity, root, "Jazz")

        // The speaker redirects the jazz rows; the screen lists them from where they are served.
        val jazz = awaitScreen(tab, "$radios/jazz/stations").list()
        waitFor { rowOf(jazz, "Station 3") != null }
        tapRow(activity, jazz, "Station 3")
        waitFor { playing()?.mediaRoles?.title == "Station 3" }
        assertEquals("Station 3", playing()?.mediaRoles?.title)

        // The first page holds 20 rows; scrolling towards its end asks for the next page.
        assertEquals(20, jazz.adapter!!.itemCount)
        // scrollTo may throw while the next page is still missing, and runCatching turns each
        // failure into another polling round. The first page has 20 rows and the count afterwards
        // is 25, so the second page brings 5 rows.
        waitFor { runCatching { scrollTo(activity, jazz) { rowOf(jazz, "Station 25") } }.isSuccess }
        assertEquals(25, jazz.adapter!!.itemCount)
    }

    private fun playing(): ApiPlayLogicData? {
        val api = App.getKoin().get<DeviceStateHolder>().firmwareFlow.value!!.api!!
        // Reads the play data's value role from the firmware API. singleOrNull gives null both for
        // no item and for more than one.
        return runBlocking { api.getDataTyped(ApiPlayLogicData::class.java, ApiPath.playData, ApiRolesKey.value) }.getOrThrow().singleOrNull()
    }

    private fun Fragment.list(): RecyclerView = requireView().findViewById(R.id.directoryRows)!!

    private fun awaitScreen(tab: BrowserFragment, tag: String): Fragment {
        waitFor { tab.childFragmentManager.findFragmentByTag(tag)?.view != null }
        return tab.childFragmentManager.findFragmentByTag(tag)!!
    }

    /** The titles of the rows [list] shows, as its window lays it out. */
    private fun rowTitles(list: RecyclerView): List<String> =
        (0 until list.childCount).mapNotNull { (list.getChildAt(it) as? TextView)?.text?.toString() }

    /**
     * Each round sleeps 20 ms of real time and advances the main looper 200 ms. After 15 seconds
     * it returns without failing, so callers assert afterwards.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        }
    }
}
