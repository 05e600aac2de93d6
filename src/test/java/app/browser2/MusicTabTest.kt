package app.browser2

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import app.ui.browser.SpotifyBrowserFragment
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import app.core.GroupingRepository
import app.multiroom.DeviceRole
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.ObjectNode
import app.actionOf
import app.auth.SessionManager
import app.auth.userModel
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
import media.landing.MediaLandingFragment
import kotlinx.coroutines.runBlocking
import org.junit.After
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
import stubs.speaker.SpeakerStandIn

/** From the main screen: the Music tab shows the services while a speaker is connected, else the no-speaker screen; the Spotify row opens Spotify's screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-w360dp-h640dp")
class MusicTabTest {
    private lateinit var speaker: SpeakerStandIn
    private lateinit var activity: MainWithPlayerActivity

    @Before
    fun setUp() {
        speaker = SpeakerStandIn(File("stubs/data/speaker.json"))
        val link = AccountWebPages.signIn(FirebaseApp.getInstance("secondary"), "music-tab@example.com")
        runBlocking { App.getKoin().get<SessionManager>().signInWithToken(link.getQueryParameter("token")!!, {}, { throw it }) }
    }

    @After
    fun tearDown() {
        speaker.close()
        stopKoin()
    }

    /**
     * Unlike a silent wait, this throws an IllegalStateException that names what was awaited once
     * 15 seconds pass.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    /**
     * Each call builds a new activity and replaces the activity field, so later touches go to the
     * newest one.
     */
    private fun openMusicTab(): MediaBrowserLandingFragment {
        activity = Robolectric.buildActivity(MainWithPlayerActivity::class.java).setup().get()
        touch(activity, activity.findViewById(R.id.main_bottom_media)!!)
        return activity.supportFragmentManager.findFragmentByTag("BrowseMediaFragment") as MediaBrowserLandingFragment
    }

    @Test
    fun musicTabShowsTheServicesOnlyWithASpeaker() {
        val noSpeaker = openMusicTab()
        // Without a connection the tab holds only the no-speaker fragment, and no content browser
        // has been added.
        waitFor("the no-speaker screen") { noSpeaker.childFragmentManager.findFragmentByTag("DisconnectedSpeakerBrowserFragment")?.view != null }
        assertTrue(noSpeaker.childFragmentManager.findFragmentByTag("DisconnectedSpeakerBrowserFragment") is NoSpeakerFragment)
        assertNull(noSpeaker.childFragmentManager.findFragmentByTag("ContentFragment"))

        val manager = App.getKoin().get<SessionManager>().userModel!!
        val address = URI(speaker.baseUrl)
        runBlocking { manager.connectByAddress(address.host, address.port, null) }
        waitFor("the connection") { App.getKoin().get<DeviceStateHolder>().firmwareFlow.value != null }
        // The open tab swaps the no-speaker view for the services.
        waitFor("the services in the open tab") { noSpeaker.childFragmentManager.findFragmentByTag("ContentFragment")?.view != null }
        // Once the services appear, the no-speaker fragment stays added but is hidden.
        assertTrue(noSpeaker.childFragmentManager.findFragmentByTag("DisconnectedSpeakerBrowserFragment")!!.isHidden)

        // A second activity checks the tab when it is opened with the speaker already connected.
        val tab = openMusicTab()
        waitFor("the content browser") { tab.childFragmentManager.findFragmentByTag("ContentFragment") != null }
        val browser = tab.childFragmentManager.findFragmentByTag("ContentFragment") as BrowserFragment
        waitFor("the services list") { browser.childFragmentManager.fragments.singleOrNull()?.view != null }
        val list = browser.childFragmentManager.fragments.single().requireView().findViewById<RecyclerView>(R.id.landingOptions)!!
        // One row per music service the speaker offers, Amazon Music through local music.
        assertTrue(browser.childFragmentManager.fragments.single() is MediaLandingFragment)
        // At least nine rows are required, and extra rows do not fail the test.
        assertTrue(list.adapter!!.itemCount >= 9)
        scrollTo(activity, list) { rowOf(list, "Amazon Music") }
    }

    @Test
    fun spotifyRowOpensTheSpotifyScreen() {
        connect()
        val tab = openMusicTab()
        val landing = landing(tab)
        val browser = tab.childFragmentManager.findFragmentByTag("ContentFragment") as BrowserFragment
        val list = landing.requireView().findViewById<RecyclerView>(R.id.landingOptions)!!
        waitFor("the Spotify row") { list.adapter!!.itemCount > 0 }
        tapRow(activity, list, tab.getString(R.string.media_browser_landing_spotify))
        waitFor("the Spotify screen") { browser.childFragmentManager.findFragmentByTag("SpotifyBrowserFragment")?.view != null }
        assertTrue(browser.childFragmentManager.findFragmentByTag("SpotifyBrowserFragment") is SpotifyBrowserFragment)
    }

    private fun connect() {
        val address = URI(speaker.baseUrl)
        runBlocking { App.getKoin().get<SessionManager>().userModel!!.connectByAddress(address.host, address.port, null) }
        waitFor("the connection") { App.getKoin().get<DeviceStateHolder>().firmwareFlow.value != null }
    }

    /** The services list of the music tab's content browser. */
    private fun landing(tab: MediaBrowserLandingFragment): Fragment {
        // The content browser must be visible and not merely added, and then its single child must
        // have a view.
        waitFor("the content browser") { tab.childFragmentManager.findFragmentByTag("ContentFragment")?.isVisible == true }
        val browser = tab.childFragmentManager.findFragmentByTag("ContentFragment") as BrowserFragment
        waitFor("the services list") { browser.childFragmentManager.fragments.singleOrNull()?.view != null }
        return browser.childFragmentManager.fragments.single()
    }

    @Test
    fun thePlayQueueOpensFromTheMusicTabsMenu() {
        connect()
        val landing = landing(openMusicTab())
        val bar = landing.requireView().findViewById<Toolbar>(R.id.menuToolbar)!!
        // The action view is looked up again in each round, since it can be null or hidden at
        // first.
        waitFor("the play queue button") { actionOf(bar, R.id.playQueueMenuItem)?.isShown == true }
        touch(activity, actionOf(bar, R.id.playQueueMenuItem)!!)
        waitFor("the play queue") { landing.childFragmentManager.findFragmentByTag("PlayQueueDialogFragment")?.isAdded == true }
    }

    @Test
    fun aSpeakerFollowingAGroupShowsTheServices() {
        // This speaker follows the Kitchen speaker: its one grouping row pairs it with that leader.
        val seed = ObjectMapper().readTree(File("stubs/data/speaker.json")) as ObjectNode
        // The second peer becomes the master of the first grouping member row, which turns this
        // speaker into a follower.
        val peers = seed["grouping:peers"]["peers"]
        val member = seed["grouping:members"]["rows"][0]["value"]["groupingMember"] as ObjectNode
        member.set<JsonNode>("master", peers[1])
        val file = File.createTempFile("follower", ".json").apply { deleteOnExit() }
        ObjectMapper().writeValue(file, seed)
        speaker.close()
        speaker = SpeakerStandIn(file)
        connect()

        val tab = openMusicTab()
        val grouping = App.getKoin().get<DeviceStateHolder>().firmwareFlow.value!!.activeScope!!.get<GroupingRepository>()
        // The grouping repository comes from the firmware's active scope, and the tab is checked
        // only after the perspective becomes FOLLOWER.
        waitFor("the follower's group") { grouping.configState.value?.perspective == DeviceRole.FOLLOWER }
        assertTrue(landing(tab) is MediaLandingFragment)
        // The no-speaker fragment may be absent or hidden, and either case passes.
        assertTrue(tab.childFragmentManager.findFragmentByTag("DisconnectedSpeakerBrowserFragment")?.isVisible != true)
    }
}
