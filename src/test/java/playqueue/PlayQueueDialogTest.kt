package playqueue

import android.os.Looper
import app.auth.SessionManager
import app.auth.userModel
import app.frames
import app.tapOverflowEntry
import app.touch
import app.ui4.DeviceStateHolder
import com.dravovex.accountweb.AccountWebPages
import com.dravovex.connect.App
import com.dravovex.connect.R
import com.dravovex.connect.main.MainWithPlayerActivity
import com.dravovex.streamunlimitedapi.model.base.PlaylistsPaths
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
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.speaker.SpeakerStandIn

/** From the main screen: the player's queue button opens the play queue dialog, which lists the speaker's queue and removes a row on it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-w360dp-h640dp")
class PlayQueueDialogTest {
    private lateinit var speaker: SpeakerStandIn

    @Before
    fun setUp() {
        speaker = SpeakerStandIn(File("stubs/data/speaker.json"))
        val link = AccountWebPages.signIn(FirebaseApp.getInstance("secondary"), "queue-dialog@example.com")
        // Signing in before the test body makes sure the session's userModel exists when the test
        // connects.
        runBlocking { App.getKoin().get<SessionManager>().signInWithToken(link.getQueryParameter("token")!!, {}, { throw it }) }
    }

    @After
    fun tearDown() {
        speaker.close()
        stopKoin()
    }

    /**
     * Polls for up to 15 s, advancing the main looper and sleeping 20 ms each round, and throws
     * with the description on timeout.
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
     * Reads rows 0 to 100 of the queue straight from the speaker through the firmware's API, so
     * the check does not depend on the dialog. The !! fail when there is no connection or the
     * request returned no value.
     */
    private fun speakerTitles() = runBlocking {
        App.getKoin().get<DeviceStateHolder>().firmwareFlow.value!!.api!!.getRows(PlaylistsPaths.playQueue, "@all", 0, 100)
    }.valueOrNull!!.rows.map { it.title }

    @Test
    fun theDialogListsTheQueueAndRemovesASelectedRow() {
        val manager = App.getKoin().get<SessionManager>().userModel!!
        val address = URI(speaker.baseUrl)
        runBlocking { manager.connectByAddress(address.host, address.port, null) }
        waitFor("the connection") { App.getKoin().get<DeviceStateHolder>().firmwareFlow.value != null }

        val activity = Robolectric.buildActivity(MainWithPlayerActivity::class.java).setup().get()
        // A tap on the mini player's title opens the full player, which moves as the screen draws.
        val title = activity.playerBinder.trackNameMini
        // The layout must rest in the minimized state with progress at exactly 0 or 1, not
        // mid-transition, and the title must show text before a tap can land on it.
        waitFor("the mini player") { frames(activity, 100); activity.binding.root.run { currentState == R.id.minimized && progress in setOf(0f, 1f) } && title.isShown && title.text.isNotEmpty() }
        touch(activity, title)
        val queueButton = activity.binding.playQueueButton
        // The same settling rule holds for the full-screen state before the queue button is
        // tapped.
        waitFor("the queue button") { frames(activity, 100); activity.binding.root.run { currentState == R.id.fullScreen && progress in setOf(0f, 1f) } && queueButton.isShown }
        touch(activity, queueButton)
        val dialog = activity.supportFragmentManager.findFragmentByTag("PlayQueueDialogFragment") as PlayQueueDialogFragment
        // Taps inside the dialog go through the dialog's own window.
        val window = dialog.requireDialog()
        val list = dialog.binding.playQueueItems
        // Waiting for all three rows makes sure the adapter has loaded before the titles are
        // compared.
        waitFor("the queue's rows") { list.adapter?.itemCount == 3 }
        assertEquals(listOf("Morning Light", "Harbour", "Long Way Home"),
            (list.adapter as PlayQueueAdapter).items.map { it.title })

        tapOverflowEntry(window, dialog.binding.toolbar, "Edit")
        waitFor("edit mode") { (list.adapter as PlayQueueAdapter).items.all { it.isInEdit } }
        // Selects the row at index 1, Harbour, by its check box. The view holder is null if that
        // row is not laid out.
        touch(window, list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById(R.id.selectCheck)!!)
        waitFor("the row to be selected") { (list.adapter as PlayQueueAdapter).items[1].isSelected }
        tapOverflowEntry(window, dialog.binding.toolbar, "Remove")

        // The removal reaches the speaker asynchronously, so the test polls instead of checking
        // once.
        waitFor("the speaker's queue to lose the row") { speakerTitles() == listOf("Morning Light", "Long Way Home") }
        // The dialog must then list exactly what the speaker now holds.
        waitFor("the dialog to list the speaker's queue") { (list.adapter as PlayQueueAdapter).items.map { it.title } == speakerTitles() }
    }
}
