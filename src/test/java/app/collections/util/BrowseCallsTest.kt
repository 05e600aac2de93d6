/*
 * Calls the browser's helpers directly, without UI, against a SpeakerStandIn loaded from a JSON
 * seed: browseWithDefaults to turn a path into a screen, loadRowsPage for later pages of rows,
 * runWithRecovery to start playback, and a BrowserApi with a song selector filter. setUp signs in.
 * Each test then calls connect, which returns the RowsCache of the connected firmware state, and
 * uses that cache and its api. Results come back as result values that getOrThrow turns into
 * exceptions, so any failure fails the test.
 */
package app.collections.util

import android.os.Looper
import app.auth.SessionManager
import app.auth.userModel
import app.browser.Directory
import app.browser.MediaSelected
import app.browser.RadioLanding
import app.browser.SpotifyLanding
import app.browser2.SongSelectorFilter
import com.dravovex.connect.mediabrowser.BrowserApi
import app.browser.PlaybackStarted
import app.browser.RadioFavorites
import app.browser.Screen2
import app.result2.getOrThrow
import app.speaker5.AsApi
import app.speaker5.RowsCache
import app.ui4.DeviceStateHolder
import com.dravovex.accountweb.AccountWebPages
import com.dravovex.connect.App
import com.dravovex.streamunlimitedapi.model.ApiRolesKey
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.playlogic.ApiPlayLogicData
import com.dravovex.streamunlimitedapi.model.playlogic.ApiPlayLogicState
import com.google.firebase.FirebaseApp
import java.io.File
import java.net.URI
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import playback.source.Airable
import stubs.speaker.SpeakerStandIn

/**
 * The browser's rules against the speaker stand-in: a page becomes the screen its interpreter builds or a
 * directory of its rows, redirects are followed, rows come page by page, and an item plays.
 */
@RunWith(RobolectricTestRunner::class)
class BrowseCallsTest {
    private lateinit var speaker: SpeakerStandIn
    /**
     * All browse paths below are built by appending to this radios root.
     */
    private val radios = "airable:https://app-id.airable.io/airable/radios"

    @Before
    fun setUp() {
        speaker = SpeakerStandIn(File("stubs/data/speaker.json"))
        val link = AccountWebPages.signIn(FirebaseApp.getInstance("secondary"), "browse@example.com")
        // The error callback rethrows, so a failed sign-in fails the setup.
        runBlocking { App.getKoin().get<SessionManager>().signInWithToken(link.getQueryParameter("token")!!, {}, { throw it }) }
    }

    @After
    fun tearDown() = speaker.close()

    /**
     * Connects, then waits up to 15 s for DeviceStateHolder to publish firmware state. idle() runs
     * the looper's pending tasks without moving its clock on. This loop does not throw on timeout:
     * the assertion and the !! after it are what fail.
     */
    private fun connect(): RowsCache {
        val manager = App.getKoin().get<SessionManager>().userModel!!
        val address = URI(speaker.baseUrl)
        runBlocking { manager.connectByAddress(address.host, address.port, null) }
        val holder = App.getKoin().get<DeviceStateHolder>()
        val end = System.currentTimeMillis() + 15_000
        while (holder.firmwareFlow.value == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(manager.connectionState.value is AsApi)
        // Both the firmware state and its cache must be present by now.
        return holder.firmwareFlow.value!!.cache!!
    }

    @Test
    fun pagesBecomeScreensRedirectsAreFollowedAndRowsComePageByPage() {
        val cache = connect()

        // getOrThrow turns a failed browse into an exception; the cast fails if the result is not
        // a Screen2.
        val root = runBlocking { browseWithDefaults(cache, null, ApiPath(radios)) }.getOrThrow() as Screen2
        val rootDirectory = (root.screen.type as Directory).browserDirectory
        // The three titles and their order come from the seed's radios container.
        assertEquals(listOf("Jazz", "Jazz24", "Favourites"), rootDirectory.firstItems.map { it.title })

        // The jazz container only names where its rows are; the screen is built from there.
        val jazz = runBlocking { browseWithDefaults(cache, null, ApiPath("$radios/jazz")) }.getOrThrow() as Screen2
        // The screen id is the stations path the container pointed to, not the jazz path that was
        // asked for.
        assertEquals("$radios/jazz/stations", jazz.screen.id)
        assertEquals(20, (jazz.screen.type as Directory).browserDirectory.firstItems.size)

        // Asking for the jazz container with 20 and 20 also follows the redirect: the result
        // reports the stations path, a total of 25 and only the 5 rows that remain after the first
        // 20, Station 21 to Station 25.
        val (path, second) = runBlocking { loadRowsPage(cache, ApiPath("$radios/jazz"), 20, 20) }.getOrThrow()
        assertEquals("$radios/jazz/stations", path.path)
        assertEquals(25, second.rowsCount)
        assertEquals((21..25).map { "Station $it" }, second.rows.map { it.title })

        // The radio favourites page is claimed by its interpreter instead of listed as rows.
        val favourites = runBlocking { browseWithDefaults(cache, null, ApiPath("$radios/favorites")) }.getOrThrow() as Screen2
        assertTrue(favourites.screen.type is RadioFavorites)
    }

    @Test
    fun aStationPlaysAndAFailedStartIsReportedNotThrown() {
        val cache = connect()
        // getOrThrow fails on an error result and the !! fails on empty data, so the station must
        // exist in the seed.
        val station = runBlocking { cache.api.getDataAll(ApiPath("airable:https://app-id.airable.io/radio/jazz24")) }.getOrThrow()!!
        // A successful start gives PlaybackStarted with true and no second value.
        assertEquals(PlaybackStarted(true, null), runBlocking { runWithRecovery(cache.api, Airable(station)) })
        // The play data is read back from the speaker; single() requires exactly one entry.
        val player = runBlocking { cache.api.getDataTyped(ApiPlayLogicData::class.java, ApiPath.playData, ApiRolesKey.value) }.getOrThrow().single()
        assertEquals(ApiPlayLogicState.playing, player.state)
        assertEquals("Jazz24", player.mediaRoles?.title)

        // Closing the speaker makes the next start fail on the network.
        speaker.close()
        // The failure comes back as a PlaybackStarted value instead of an exception; the cast
        // would throw if some other result came back.
        val failed = runBlocking { runWithRecovery(cache.api, Airable(station)) } as PlaybackStarted
        assertEquals(false, failed.success)
    }

    @Test
    fun aSongPickerHandsTheItemBackInsteadOfPlayingIt() {
        val cache = connect()
        val station = runBlocking { cache.api.getDataAll(ApiPath("airable:https://app-id.airable.io/radio/jazz24")) }.getOrThrow()!!
        // The filter's "alarm-sound" tag is what comes back with the selected item.
        val picker = BrowserApi(App.getKoin().get(), SongSelectorFilter("alarm-sound"))

        // startPlayback returns the item and the tag instead of starting playback.
        assertEquals(MediaSelected(station, "alarm-sound"), runBlocking { picker.startPlayback(Airable(station)) })
        val player = runBlocking { cache.api.getDataTyped(ApiPlayLogicData::class.java, ApiPath.playData, ApiRolesKey.value) }.getOrThrow().single()
        // The speaker reports paused, so the pick did not start the station.
        assertEquals(ApiPlayLogicState.paused, player.state)
        // Spotify can't hand an item back, so the picker doesn't offer it.
        assertEquals(false, picker.browserMode.accepts(SpotifyLanding.SPOTIFY))
        // Radio items can be handed back, so the picker accepts the radio landing.
        assertEquals(true, picker.browserMode.accepts(RadioLanding.RADIO))
    }
}
