package app.player

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import app.audio.PlaybackStatus
import app.auth.SessionManager
import app.auth.userModel
import app.ui4.DeviceStateHolder
import com.dravovex.accountweb.AccountWebPages
import com.dravovex.connect.App
import com.dravovex.connect.R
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
import playqueue.PlayQueueDialogFragment
import stubs.speaker.SpeakerStandIn

/**
 * E.1 on the main screen: the mini player shows the speaker's track, its play/pause drives the speaker and its position
 * follows the speaker's; a tap opens the full player, whose queue button opens the queue.
 */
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

    private fun waitFor(what: String, screen: View? = null, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            // Robolectric draws no frames; the motion layout moves between its states as it draws.
            screen?.draw(Canvas(Bitmap.createBitmap(maxOf(screen.width, 1), maxOf(screen.height, 1), Bitmap.Config.ARGB_8888)))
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
        // The position moves on with the speaker's play time.
        waitFor("the position to follow the speaker") {
            val playTime = speaker.valueAt("player:player/data/playTime")["value"]["i64_"].asInt()
            playTime >= 2000 && player.microPlaytime.progress in 1000..playTime &&
                activity.binding.playbackTimeInfo.startTime.text.toString() != activity.getString(R.string.empty_time_placeholder)
        }
    }

    @Test
    fun aTapOnTheMiniPlayerOpensTheFullPlayerWithItsQueue() {
        val address = URI(speaker.baseUrl)
        runBlocking { App.getKoin().get<SessionManager>().userModel!!.connectByAddress(address.host, address.port, null) }
        waitFor("the connection") { App.getKoin().get<DeviceStateHolder>().firmwareFlow.value != null }

        val activity = Robolectric.buildActivity(MainWithPlayerActivity::class.java).setup().get()
        val root = activity.binding.root
        val title = activity.playerBinder.trackNameMini
        waitFor("the mini player", root) { root.currentState == R.id.minimized && root.progress == 1f && title.isShown && title.text.isNotEmpty() }

        // A tap on the player where no button is expands it.
        val place = IntArray(2).also { title.getLocationInWindow(it) }
        val x = place[0] + title.width / 2f
        val y = place[1] + title.height / 2f
        val now = SystemClock.uptimeMillis()
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0))
        waitFor("the full player", root) { root.currentState == R.id.fullScreen && root.progress == 1f && activity.binding.playerWrapper.top == root.paddingTop }

        val queueButton = activity.binding.playQueueButton
        waitFor("the queue button") { queueButton.isShown }
        queueButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        (activity.supportFragmentManager.findFragmentByTag("PlayQueueDialogFragment") as PlayQueueDialogFragment).dismiss()

        activity.binding.collapseButton.performClick()
        waitFor("the mini player again", root) { root.currentState == R.id.minimized && root.progress == 0f }
    }
}
