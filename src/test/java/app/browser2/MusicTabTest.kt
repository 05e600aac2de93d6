package app.browser2

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.browser.SpotifyBrowserFragment
import app.auth.SessionManager
import app.auth.userModel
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

/** F.1 from the main screen: the Music tab shows the services while a speaker is connected, else the no-speaker screen; the Spotify row opens Spotify's screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-w400dp-h2000dp")
class MusicTabTest {
    private lateinit var speaker: SpeakerStandIn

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

    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    private fun openMusicTab(): MediaBrowserLandingFragment {
        val activity = Robolectric.buildActivity(MainWithPlayerActivity::class.java).setup().get()
        activity.binding.mainBottomBar.selectedItemId = R.id.main_bottom_media
        shadowOf(Looper.getMainLooper()).idle()
        return activity.supportFragmentManager.findFragmentByTag("BrowseMediaFragment") as MediaBrowserLandingFragment
    }

    @Test
    fun musicTabShowsTheServicesOnlyWithASpeaker() {
        val noSpeaker = openMusicTab()
        waitFor("the no-speaker screen") { noSpeaker.childFragmentManager.findFragmentByTag("DisconnectedSpeakerBrowserFragment")?.view != null }
        assertTrue(noSpeaker.childFragmentManager.findFragmentByTag("DisconnectedSpeakerBrowserFragment") is NoSpeakerFragment)
        assertNull(noSpeaker.childFragmentManager.findFragmentByTag("ContentFragment"))

        val manager = App.getKoin().get<SessionManager>().userModel!!
        val address = URI(speaker.baseUrl)
        runBlocking { manager.connectByAddress(address.host, address.port, null) }
        waitFor("the connection") { App.getKoin().get<DeviceStateHolder>().firmwareFlow.value != null }

        val tab = openMusicTab()
        waitFor("the content browser") { tab.childFragmentManager.findFragmentByTag("ContentFragment") != null }
        val browser = tab.childFragmentManager.findFragmentByTag("ContentFragment") as BrowserFragment
        waitFor("the services list") { browser.childFragmentManager.fragments.singleOrNull()?.view != null }
        val list = browser.childFragmentManager.fragments.single().requireView().findViewById<RecyclerView>(R.id.landingOptions)!!
        // One row per music service the speaker offers, Amazon Music through local music.
        assertTrue(browser.childFragmentManager.fragments.single() is MediaLandingFragment)
        assertTrue(list.adapter!!.itemCount >= 9)
    }

    @Test
    fun spotifyRowOpensTheSpotifyScreen() {
        val manager = App.getKoin().get<SessionManager>().userModel!!
        val address = URI(speaker.baseUrl)
        runBlocking { manager.connectByAddress(address.host, address.port, null) }
        waitFor("the connection") { App.getKoin().get<DeviceStateHolder>().firmwareFlow.value != null }
        val tab = openMusicTab()
        waitFor("the content browser") { tab.childFragmentManager.findFragmentByTag("ContentFragment") != null }
        val browser = tab.childFragmentManager.findFragmentByTag("ContentFragment") as BrowserFragment
        waitFor("the services list") { browser.childFragmentManager.fragments.singleOrNull()?.view != null }
        val list = browser.childFragmentManager.fragments.single().requireView().findViewById<RecyclerView>(R.id.landingOptions)!!
        val spotify = tab.getString(R.string.media_browser_landing_spotify)
        fun row() = (0 until list.childCount).map { list.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.primaryText)?.text?.toString() == spotify }
        waitFor("the Spotify row") { row() != null }
        row()!!.performClick()
        waitFor("the Spotify screen") { browser.childFragmentManager.findFragmentByTag("SpotifyBrowserFragment")?.view != null }
        assertTrue(browser.childFragmentManager.findFragmentByTag("SpotifyBrowserFragment") is SpotifyBrowserFragment)
    }
}
