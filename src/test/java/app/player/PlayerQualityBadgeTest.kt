/*
 * Tests the full player's music-quality badge. fullPlayer signs in, connects to a local speaker
 * server and opens MainWithPlayerActivity in its full-screen state, then hands back the activity's
 * player binder. Each test waits until the full badge is visible and has a drawable, then checks
 * which drawable resource it was created from. The second test edits a copy of the seed so that
 * the track's first resource reports an MQA state.
 */
package app.player

import android.os.Looper
import android.view.View
import app.auth.SessionManager
import app.auth.userModel
import app.ui4.DeviceStateHolder
import com.dravovex.accountweb.AccountWebPages
import com.dravovex.connect.App
import com.dravovex.connect.R
import com.dravovex.connect.main.MainWithPlayerActivity
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.ObjectNode
import com.google.firebase.FirebaseApp
import java.io.File
import java.net.URI
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.speaker.SpeakerStandIn

/** On the full player: the quality badge names the format of the stream the speaker plays. */
@RunWith(RobolectricTestRunner::class)
class PlayerQualityBadgeTest {
    /**
     * Set only in fullPlayer, so each test must call it; otherwise tearDown's access throws for an
     * uninitialized lateinit.
     */
    private lateinit var speaker: SpeakerStandIn

    @After
    fun tearDown() {
        speaker.close()
        stopKoin()
    }

    /**
     * Each round advances the main looper's clock by 20 ms, running tasks due by then, and sleeps
     * 20 ms; after 15 s, check throws IllegalStateException naming what.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    /** Starts the speaker from [seed], signs in, connects and opens the full player. */
    private fun fullPlayer(seed: File): PlayerUiController {
        speaker = SpeakerStandIn(seed)
        val link = AccountWebPages.signIn(FirebaseApp.getInstance("secondary"), "badge@example.com")
        runBlocking { App.getKoin().get<SessionManager>().signInWithToken(link.getQueryParameter("token")!!, {}, { throw it }) }
        val address = URI(speaker.baseUrl)
        runBlocking { App.getKoin().get<SessionManager>().userModel!!.connectByAddress(address.host, address.port, null) }
        // The activity is built only once the connection's firmware value has a player.
        waitFor("the connection") { App.getKoin().get<DeviceStateHolder>().firmwareFlow.value?.player != null }
        val activity = Robolectric.buildActivity(MainWithPlayerActivity::class.java).setup().get()
        // Moves the layout to its full-screen state, so the full player's views are the ones
        // checked.
        activity.binding.root.transitionToState(R.id.fullScreen)
        return activity.playerBinder
    }

    @Test
    fun fullPlayerShowsTheQualityOfTheSpeakersTrack() {
        // The seeded track streams FLAC.
        val player = fullPlayer(File("stubs/data/speaker.json"))
        // Visibility and a drawable are both awaited, because the resource id below is read from
        // the drawable.
        waitFor("the badge") { player.musicQualityLogoFull.visibility == View.VISIBLE && player.musicQualityLogoFull.drawable != null }
        assertEquals(R.drawable.ic_player_quality_flac, shadowOf(player.musicQualityLogoFull.drawable).createdFromResId)
        assertEquals("Music quality: FLAC", player.musicQualityLogoFull.contentDescription.toString())
    }

    @Test
    fun mqaStateOfTheStreamWinsOverItsCodec() {
        val seed = ObjectMapper().readTree(File("stubs/data/speaker.json"))
        // Walks the seed's player:player/data value down to the first media resource; the cast
        // fails if that entry is not a JSON object.
        val resource = seed["player:player/data"]["value"]["trackRoles"]["mediaData"]["resources"][0] as ObjectNode
        // Adds mqaInfo with state "studio" to that resource and leaves its codec unchanged.
        resource.putObject("mqaInfo").put("state", "studio")
        // The edited seed goes to a temporary file that is removed when the JVM exits.
        val seedFile = File.createTempFile("speaker", ".json").apply { deleteOnExit(); writeText(seed.toString()) }

        val player = fullPlayer(seedFile)
        waitFor("the badge") { player.musicQualityLogoFull.visibility == View.VISIBLE && player.musicQualityLogoFull.drawable != null }
        assertEquals(R.drawable.ic_player_quality_mqa_studio, shadowOf(player.musicQualityLogoFull.drawable).createdFromResId)
    }
}
