package app.player

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.View
import app.auth.SessionManager
import app.auth.userModel
import app.frames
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
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import playqueue.PlayQueueDialogFragment
import stubs.speaker.SpeakerStandIn

/**
 * On the main screen of a phone, tapped as a finger does: the mini player shows the speaker's track, its
 * play/pause drives the speaker and its position follows the speaker's; a tap on the strip opens the full player,
 * whose buttons each do their own thing and whose queue button opens the queue; back collapses the full player.
 * On the remote tab the mid-size player shows the track and opens the full player.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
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

    private fun startMainScreen(): MainWithPlayerActivity {
        val address = URI(speaker.baseUrl)
        runBlocking { App.getKoin().get<SessionManager>().userModel!!.connectByAddress(address.host, address.port, null) }
        waitFor("the connection") { App.getKoin().get<DeviceStateHolder>().firmwareFlow.value != null }
        return Robolectric.buildActivity(MainWithPlayerActivity::class.java).setup().get()
    }

    /** The player has come to rest in [state], with [view] on the screen. */
    private fun settled(activity: MainWithPlayerActivity, state: Int, view: View) =
        activity.binding.root.currentState == state && activity.binding.root.progress in setOf(0f, 1f) && view.isShown && view.height > 0

    @Test
    fun miniPlayerShowsTheTrackAndPlayPauseDrivesTheSpeaker() {
        val activity = startMainScreen()
        val player = activity.playerBinder
        waitFor("the mini player's title", activity.binding.root) {
            settled(activity, R.id.minimized, player.miniPlayPauseButton) && player.trackNameMini.text.toString() == "Morning Light"
        }

        touch(activity, player.miniPlayPauseButton)
        waitFor("the speaker to play") {
            speaker.valueAt("player:player/data")["value"]["state"].asText() == "playing"
        }
        // The position moves on with the speaker's play time.
        waitFor("the position to follow the speaker") {
            val playTime = speaker.valueAt("player:player/data/playTime")["value"]["i64_"].asInt()
            playTime >= 2000 && player.microPlaytime.progress in 1000..playTime &&
                activity.binding.playbackTimeInfo.startTime.text.toString() != activity.getString(R.string.empty_time_placeholder)
        }
    }

    @Test
    fun aTapOnTheMiniPlayerOpensTheFullPlayerWhoseButtonsDoTheirOwnThing() {
        val activity = startMainScreen()
        val root = activity.binding.root
        val title = activity.playerBinder.trackNameMini
        waitFor("the mini player", root) { settled(activity, R.id.minimized, title) && title.text.isNotEmpty() }

        // A tap on the strip where no button is expands it.
        touch(activity, title)
        val controls = activity.binding.playbackControls
        val buttons = listOf(controls.playPause, controls.lastSong, controls.nextSong, controls.shuffle, controls.loop)
        waitFor("the full player", root) {
            settled(activity, R.id.fullScreen, controls.root) && buttons.all { it.isShown && it.hasOnClickListeners() }
        }

        fun data() = speaker.valueAt("player:player/data")["value"]
        fun playMode() = speaker.valueAt("settings:/mediaPlayer/playMode")["value"]["playerPlayMode"].asText()
        touch(activity, controls.playPause)
        waitFor("the speaker to play") { data()["state"].asText() == "playing" }
        // After a skip the full player and the strip name the queue's row at the new position.
        fun shows(title: String) = activity.binding.trackNameFull.text.toString() == title && activity.playerBinder.trackNameMini.text.toString() == title
        touch(activity, controls.nextSong)
        waitFor("the next track") { data()["currentTrack"].asInt() == 1 && shows("Harbour") }
        touch(activity, controls.lastSong)
        waitFor("the previous track") { data()["currentTrack"].asInt() == 0 && shows("Morning Light") }
        touch(activity, controls.shuffle)
        waitFor("shuffle") { playMode() == "shuffle" && shadowOf(controls.shuffle.drawable).createdFromResId == R.drawable.ic_shuffle_active }
        touch(activity, controls.loop)
        waitFor("repeat") { playMode() == "shuffleRepeatAll" }

        touch(activity, activity.binding.playQueueButton)
        (activity.supportFragmentManager.findFragmentByTag("PlayQueueDialogFragment") as PlayQueueDialogFragment).dismiss()

        // Back collapses the full player and leaves the main screen open. (The player follows each state it comes to
        // as the screen draws it, so some time passes before each next step, as between a user's taps.)
        frames(activity)
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor("the mini player after back", root) { settled(activity, R.id.minimized, title) }
        assertFalse(activity.isFinishing)

        frames(activity)
        touch(activity, title)
        waitFor("the full player again", root) { settled(activity, R.id.fullScreen, activity.binding.collapseButton) }
        touch(activity, activity.binding.collapseButton)
        waitFor("the mini player after collapse", root) { settled(activity, R.id.minimized, title) }
        // Back on the small player leaves the home tab's main screen, as before.
        frames(activity)
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theRemoteTabsPlayerShowsTheTrackAndOpensTheFullPlayer() {
        val activity = startMainScreen()
        val root = activity.binding.root
        touch(activity, activity.binding.mainBottomBar.findViewById<View>(R.id.main_bottom_remote)!!)
        val name = activity.binding.trackName
        waitFor("the mid-size player", root) {
            settled(activity, R.id.remoteTab, activity.binding.fullPlayerSwitch) && name.isShown && name.text.toString() == "Morning Light"
        }

        touch(activity, name)
        waitFor("the full player", root) { settled(activity, R.id.fullRemoteScreen, activity.binding.collapseButton) }
        frames(activity)
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor("the mid-size player after back", root) { settled(activity, R.id.remoteTab, name) }
        assertEquals(R.id.main_bottom_remote, activity.binding.mainBottomBar.selectedItemId)

        frames(activity)
        touch(activity, activity.binding.fullPlayerSwitch)
        waitFor("the full player from its switch", root) { settled(activity, R.id.fullRemoteScreen, activity.binding.collapseButton) }
    }
}
