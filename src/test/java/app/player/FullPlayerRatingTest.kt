package app.player

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.audio.MusicService
import app.auth.SessionManager
import app.auth.userModel
import app.touch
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
import org.junit.Assert.assertFalse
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
 * On the full player of a phone, opened and tapped as a finger does: the thumb buttons rate the
 * speaker's track and follow its rating; a skip that the track's service refuses (a Deezer track on a
 * speaker without a Deezer account) shows the service's message, whose button opens its sign-up page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-w360dp-h640dp")
class FullPlayerRatingTest {
    private lateinit var speaker: SpeakerStandIn

    @Before
    fun setUp() {
        // The seeded track offers a rating; the player shows its thumbs when like or dislike is a control.
        val seed = ObjectMapper().readTree(File("stubs/data/speaker.json"))
        (seed["player:player/data"]["value"]["controls"] as ObjectNode).put("like", true).put("dislike", true)
        (seed["player:player/data"]["value"]["trackRoles"] as ObjectNode).put("id", "airable://deezer/track/1")
        val seedFile = File.createTempFile("speaker", ".json").apply { deleteOnExit(); writeText(seed.toString()) }
        speaker = SpeakerStandIn(seedFile)
        val link = AccountWebPages.signIn(FirebaseApp.getInstance("secondary"), "full-player@example.com")
        runBlocking { App.getKoin().get<SessionManager>().signInWithToken(link.getQueryParameter("token")!!, {}, { throw it }) }
    }

    @After
    fun tearDown() {
        speaker.close()
        stopKoin()
    }

    private fun waitFor(what: String, screen: View? = null, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        // On a busy machine drawing the screen is slow: the main thread's clock, which runs the screen's debounces and
        // transitions, gets its 15 s too.
        val clockEnd = SystemClock.uptimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < end || SystemClock.uptimeMillis() < clockEnd) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            // Robolectric draws no frames; the motion layout moves between its states as it draws.
            screen?.draw(Canvas(Bitmap.createBitmap(maxOf(screen.width, 1), maxOf(screen.height, 1), Bitmap.Config.ARGB_8888)))
            Thread.sleep(20)
        }
    }

    /** Starts the main screen and taps its mini player, as a user opens the full player, until [ready] holds there. */
    private fun openFullPlayer(ready: (MainWithPlayerActivity) -> Boolean): MainWithPlayerActivity {
        val activity = Robolectric.buildActivity(MainWithPlayerActivity::class.java).setup().get()
        val root = activity.binding.root
        val title = activity.playerBinder.trackNameMini
        waitFor("the mini player", root) { root.currentState == R.id.minimized && root.progress in setOf(0f, 1f) && title.isShown && title.text.isNotEmpty() }
        touch(activity, title)
        waitFor("the full player", root) { root.currentState == R.id.fullScreen && root.progress in setOf(0f, 1f) && ready(activity) }
        return activity
    }

    @Test
    fun likeRatesTheTrackOnTheSpeakerAndTheThumbsFollow() {
        val address = URI(speaker.baseUrl)
        runBlocking { App.getKoin().get<SessionManager>().userModel!!.connectByAddress(address.host, address.port, null) }
        val devices = App.getKoin().get<DeviceStateHolder>()
        waitFor("the connection") { devices.firmwareFlow.value?.player != null }

        val activity = openFullPlayer { it.playerBinder.likeButton.run { isShown && isEnabled && hasOnClickListeners() } }
        val player = activity.playerBinder

        touch(activity, player.likeButton)
        // Both thumbs wait for the speaker's answer, so a second vote can't race the first.
        assertFalse(player.likeButton.isEnabled || player.dislikeButton.isEnabled)
        val controller = devices.firmwareFlow.value!!.player!!
        waitFor("the speaker's rating") { controller.state.value.availableControls.ratingControls?.upVote?.isActivated == true }
        waitFor("the thumbs to follow") {
            player.likeButton.isEnabled && player.dislikeButton.isEnabled &&
                shadowOf(player.likeButton.drawable).createdFromResId == R.drawable.ic_player_thumb_up_active
        }
    }

    @Test
    fun nextOnADeezerTrackWithoutAnAccountOffersTheSignUp() {
        val address = URI(speaker.baseUrl)
        runBlocking { App.getKoin().get<SessionManager>().userModel!!.connectByAddress(address.host, address.port, null) }
        waitFor("the connection") { App.getKoin().get<DeviceStateHolder>().firmwareFlow.value?.player != null }

        val activity = openFullPlayer {
            val next = it.binding.playbackControls.nextSong
            it.playerBinder.currentMusicService == MusicService.DEEZER && next.isShown && next.isEnabled && next.hasOnClickListeners()
        }
        touch(activity, activity.binding.playbackControls.nextSong)

        waitFor("the service's message") {
            (activity.supportFragmentManager.findFragmentByTag(MessageDialogFragment.TAG) as? MessageDialogFragment)?.dialog?.isShowing == true
        }
        val dialog = (activity.supportFragmentManager.findFragmentByTag(MessageDialogFragment.TAG) as MessageDialogFragment).requireDialog() as AlertDialog
        assertEquals("Sign up to Deezer", dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        assertEquals("Skipping tracks needs an account of this service on the speaker.", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertEquals(0, speaker.valueAt("player:player/data")["value"]["currentTrack"].asInt())

        val register = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
        assertEquals("Sign up to Deezer", register.text.toString())
        touch(dialog, register)
        assertEquals("https://app-id.airable.io/deezer/signup", shadowOf(activity).nextStartedActivity.dataString)
    }
}
