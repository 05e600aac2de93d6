package app.player

import android.os.Looper
import app.audio.PlaybackStatus
import app.auth.SessionManager
import app.auth.userModel
import app.ui4.DeviceStateHolder
import com.dravovex.accountweb.AccountWebPages
import com.dravovex.connect.App
import com.dravovex.connect.main.MainWithPlayerActivity
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.google.firebase.FirebaseApp
import java.io.File
import java.net.URI
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.speaker.SpeakerStandIn

/** E.1 on the main screen: the mini player shows the speaker's track and its play/pause drives the speaker. */
@RunWith(RobolectricTestRunner::class)
class MiniPlayerTest {
    private lateinit var speaker: SpeakerStandIn

    @Before
    fun setUp() {
        speaker = SpeakerStandIn(File("stubs/data/speaker.json"))
        val link = AccountWebPages.signIn(FirebaseApp.getInstance("secondary"), "mini-player@example.com")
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

    @Test
    fun miniPlayerShowsTheTrackAndPlayPauseDrivesTheSpeaker() {
        val manager = App.getKoin().get<SessionManager>().userModel!!
        val address = URI(speaker.baseUrl)
        runBlocking { manager.connectByAddress(address.host, address.port, null) }
        waitFor("the connection") { App.getKoin().get<DeviceStateHolder>().firmwareFlow.value != null }

        val activity = Robolectric.buildActivity(MainWithPlayerActivity::class.java).setup().get()
        val player = activity.playerBinder
        waitFor("the player to be enabled") { player.isPlayerEnabled }
        waitFor("the mini player's title") { player.trackNameMini.text.toString() == "Morning Light" }

        player.miniPlayPauseButton.performClick()
        waitFor("the speaker to play") {
            speaker.valueAt("player:player/data")["value"]["state"].asText() == "playing"
        }
    }
}
