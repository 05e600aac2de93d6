/*
 * Tests a signed-in app's player against a local speaker server seeded from
 * stubs/data/speaker.json. Each test calls connect, takes the connection's player and keeps a
 * collector on the player's state in scope, so that the polled state.value can move. Actions go
 * through the player's own calls. Results are checked in the player's state, or by reading paths
 * straight from the connection with getValue. All waiting goes through awaitMain, which runs the
 * Robolectric main looper between checks because the connection posts to it.
 */
package app.player

import android.os.Looper
import app.audio.PlaybackMode
import app.audio.PlaybackStatus
import app.audio.RepeatMode
import app.auth.SessionManager
import app.auth.userModel
import app.result2.Ok
import app.speaker5.AsApi
import app.speaker5.SpeakerConnection
import app.ui4.DeviceStateHolder
import com.dravovex.accountweb.AccountWebPages
import com.dravovex.connect.App
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.int64_
import com.dravovex.streamunlimitedapi.model.base.playerPlayMode
import com.dravovex.streamunlimitedapi.model.playlogic.ApiPlayerPlayMode
import com.dravovex.streamunlimitedapi.model.request.ApiRequestPlayerControl
import com.google.firebase.FirebaseApp
import java.io.File
import java.net.URI
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.speaker.SpeakerStandIn

/**
 * With the stand-in speaker connected, the connection's player follows the speaker's
 * now-playing data, and its controls change the speaker's play state, play mode and play time.
 */
@RunWith(RobolectricTestRunner::class)
class PlaybackControllerTest {
    /**
     * Created fresh in setUp and closed in tearDown, after scope has been cancelled.
     */
    private lateinit var speaker: SpeakerStandIn
    /**
     * Collectors launched here run on IO threads and live until tearDown cancels the scope.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    @Before
    fun setUp() {
        speaker = SpeakerStandIn(File("stubs/data/speaker.json"))
        // The returned link carries the sign-in token as its "token" query parameter; the !! fails
        // the setup if it is missing.
        val link = AccountWebPages.signIn(FirebaseApp.getInstance("secondary"), "player@example.com")
        // The empty success callback and the rethrowing failure callback make a failed sign-in
        // fail the test instead of passing silently.
        runBlocking { App.getKoin().get<SessionManager>().signInWithToken(link.getQueryParameter("token")!!, {}, { throw it }) }
    }

    @After
    fun tearDown() {
        scope.cancel()
        speaker.close()
    }

    /** Connects to the stand-in, letting the main thread run while the connection posts to it. */
    private fun connect(): SpeakerConnection = runBlocking {
        val address = URI(speaker.baseUrl)
        val manager = App.getKoin().get<SessionManager>().userModel!!
        // connectByAddress must answer Ok(Unit); an error result fails here before any waiting
        // starts.
        assertEquals(Ok(Unit), manager.connectByAddress(address.host, address.port, null))
        awaitMain { manager.connectionState.value is AsApi }
        // withTimeoutOrNull yields null after 15 s, so the !! turns a connection that never
        // arrives into a failure; otherwise the first non-null firmwareFlow value is the returned
        // connection.
        withTimeoutOrNull(15_000) { App.getKoin().get<DeviceStateHolder>().firmwareFlow.first { it != null } }!!
    }

    /**
     * Polls condition for up to 15 s, running pending main-looper tasks and sleeping 20 ms each
     * round. It returns false on timeout instead of throwing, so callers wrap it in
     * assertEquals(true, ...).
     */
    private fun awaitMain(condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 15_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return condition()
    }

    @Test
    fun playPauseChangesTheSpeakerAndTheStateFollows() {
        val player = connect().player!!
        // The test only reads state.value; this otherwise empty collector keeps a subscriber on
        // the flow for the whole test.
        scope.launch { player.state.collect {} }
        assertEquals(true, awaitMain { player.state.value.playbackState == PlaybackStatus.PAUSED })
        assertEquals("Morning Light", player.state.value.trackTitle)

        // The assertion below expects PLAYING once this control reaches the speaker, which was
        // seeded as PAUSED.
        runBlocking { player.executePlayerControl(player.connection, ApiRequestPlayerControl.pause) }

        assertEquals(true, awaitMain { player.state.value.playbackState == PlaybackStatus.PLAYING })
    }

    @Test
    fun shuffleRepeatAndSeekAreWrittenToTheSpeaker() {
        val player = connect().player!!
        val api = player.connection
        scope.launch { player.state.collect {} }
        // Both flows get a collector so that their value properties can be polled below.
        scope.launch { player.requester.playModeState.flow.collect {} }
        // Waits for a play mode to be read and for repeat-all to be offered, because the repeat
        // step below relies on repeatAll.
        assertEquals(true, awaitMain {
            player.requester.playModeState.value != null && player.state.value.availableControls.supportedPlayModeControls.repeatAll
        })

        // Shuffle goes from off to on; the speaker's playMode path is then read back directly to
        // show that the write reached it.
        runBlocking { ShuffleCoroutine(player).run() }
        assertEquals(PlaybackMode(shuffle = true), player.requester.playModeState.value)
        assertEquals(playerPlayMode(ApiPlayerPlayMode.shuffle), runBlocking { api.getValue(ApiPath.playMode) }.valueOrNull)

        // Repeat steps from off to repeat-all when the speaker offers every mode.
        runBlocking { RepeatModeCoroutine(player).run() }
        assertEquals(PlaybackMode(true, RepeatMode.REPEAT_ALL), player.requester.playModeState.value)
        assertEquals(playerPlayMode(ApiPlayerPlayMode.shuffleRepeatAll), runBlocking { api.getValue(ApiPath.playMode) }.valueOrNull)

        // Writes 42_000 as the play time through scope; the speaker's playTime must then read back
        // as int64_(42_000).
        runBlocking { PlayTimeUpdater2(player, 42_000)(scope) }
        assertEquals(int64_(42_000), runBlocking { api.getValue(ApiPath.playTime) }.valueOrNull)
    }

    @Test
    fun aRatingIsSetOnTheSpeakerAndSelectingItAgainClearsIt() {
        val player = connect().player!!
        scope.launch { player.state.collect {} }
        assertEquals(true, awaitMain { player.state.value.availableControls.ratingControls != null })
        // The state is captured once, and its trackRoles are reused for both rating actions below.
        val state = player.state.value
        val like = state.availableControls.ratingControls!!.upVote
        assertEquals(false, like.isActivated)

        runBlocking { player.playFromString(state.trackRoles!!, like.path) {} }
        assertEquals(true, awaitMain { player.state.value.availableControls.ratingControls?.upVote?.isActivated == true })

        // A chosen rating points at the neutral action, so choosing it again clears it.
        val chosen = player.state.value.availableControls.ratingControls!!.upVote
        assertEquals("airable:/amazon/rating/1/neutral", chosen.path)
        runBlocking { player.playFromString(state.trackRoles!!, chosen.path) {} }
        // The second call uses the path that the chosen rating now carries, so the like is cleared
        // instead of set again.
        assertEquals(true, awaitMain { player.state.value.availableControls.ratingControls?.upVote?.isActivated == false })
    }
}
