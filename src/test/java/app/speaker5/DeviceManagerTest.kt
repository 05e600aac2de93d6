/*
 * Signs a user in, connects that user's DeviceManager to the SpeakerStandIn by address, and
 * follows connectionState through AsApi, DisconnectedState and EmptyState with awaitState, which
 * pumps the main looper while the connection posts work to it. The restart case closes the session
 * scope and builds a second DeviceManager from the first one's collaborators plus a new session
 * tracker over the same preferences, so only stored state can bring the connection back. The
 * rename case writes a name with renameSpeaker and reads it back from the speaker's API and the
 * user's list; the forget event then empties storage.
 */
package app.speaker5

import app.auth.SessionManager as UserSessions
import app.session.event.DeviceEvent
import app.session.event.SessionEventPublisher
import app.session.event.SessionState
import app.session.event.SessionTrackerPrefsStore
import app.session2.Logger2
import app.session2.SessionManager
import app.auth.userModel
import app.result2.Ok
import app.result2.getOrThrow
import app.ui4.DeviceStateHolder
import com.dravovex.accountweb.AccountWebPages
import com.dravovex.connect.App
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.string_
import com.google.firebase.FirebaseApp
import java.io.File
import java.net.URI
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import rename.RenameCallback
import rename.RenameProblem
import android.os.Looper
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.speaker.SpeakerStandIn

/**
 * A signed-in user connects to the speaker stand-in by its address; the connection reaches
 * the speaker's API, is remembered for the user and comes back when the app starts again, and
 * disconnect and reconnect move the connection as the user asks.
 */
@RunWith(RobolectricTestRunner::class)
class DeviceManagerTest {
    private lateinit var speaker: SpeakerStandIn

    @Before
    fun setUp() {
        speaker = SpeakerStandIn(File("stubs/data/speaker.json"))
        val link = AccountWebPages.signIn(FirebaseApp.getInstance("secondary"), "speaker@example.com")
        runBlocking { App.getKoin().get<UserSessions>().signInWithToken(link.getQueryParameter("token")!!, {}, { throw it }) }
    }

    @After
    fun tearDown() = speaker.close()

    /** Waits for the state, letting the main thread run what the connection posts to it. */
    private fun <T : SpeakerState> DeviceManager.awaitState(type: Class<T>): T {
        val end = System.currentTimeMillis() + 15_000
        while (!type.isInstance(connectionState.value) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return type.cast(connectionState.value)!!
    }

    /**
     * Discards all log output of the rebuilt tracker.
     */
    private object Quiet : Logger2 {
        override fun logDebug(tag: String, message: String) {}
        override fun logInfo(tag: String, message: String) {}
        override fun logError(tag: String, message: String) {}
    }

    @Test
    fun speakerChosenByAddressIsConnectedRememberedAndReconnected() {
        val sessions = App.getKoin().get<UserSessions>()
        val manager = sessions.userModel!!
        val address = URI(speaker.baseUrl)
        assertEquals(Ok(Unit), runBlocking { manager.connectByAddress(address.host, address.port, null) })

        val connected = manager.awaitState(AsApi::class.java)
        assertEquals("Living Room", connected.device.deviceName)
        val holder = App.getKoin().get<DeviceStateHolder>()
        // The first non-null firmwareFlow value carries an api that reads the name straight from
        // the speaker.
        val connection = runBlocking { withTimeout(5_000) { holder.firmwareFlow.first { it != null } } }!!
        assertEquals(string_("Living Room"), runBlocking { connection.api!!.getValue(ApiPath.deviceName).getOrThrow() })

        // The next start of the app builds the user's DeviceManager anew from what was stored.
        manager.closeSessionScope(connected.device.id)
        // The tracker reads the same SessionTrackerSharedPrefs file for this user's uid, so it
        // starts from what the first manager stored.
        val tracker = SessionManager(
            SessionTrackerPrefsStore(manager.application.getSharedPreferences("SessionTrackerSharedPrefs", 0), manager.userSession.uid),
            DeviceEvent.transitions, setOf(SessionState.FORGOTTEN), Quiet, "restart",
        )
        // Apart from the new tracker and a new SessionEventPublisher, every collaborator is taken
        // from the first manager, so the reconnect must come from the stored speaker and tracker
        // state.
        val restarted = DeviceManager(
            manager.application, manager.speakerRepository, manager.applicationState, manager.updateManager, tracker, SessionEventPublisher(),
            manager.speakerStorage, manager.userSession, manager.apiFactory,
        )
        assertEquals(connected.device.id, restarted.awaitState(AsApi::class.java).device.id)

        restarted.disconnect(connected.device.id)
        // DisconnectedState still names the device, so disconnect keeps it known while dropping
        // the connection.
        assertEquals(connected.device.id, restarted.awaitState(DisconnectedState::class.java).device.id)
        restarted.selectSpeaker(connected.device)
        // A non-null activeScope is what the test takes as the connection running again after
        // selectSpeaker.
        assertTrue(restarted.awaitState(AsApi::class.java).speakerConnection.activeScope != null)
    }

    /** A rename is written to the speaker and kept for the user; a forgotten speaker is dropped. */
    @Test
    fun connectedSpeakerIsRenamedAndForgotten() {
        val manager = App.getKoin().get<UserSessions>().userModel!!
        val address = URI(speaker.baseUrl)
        runBlocking { manager.connectByAddress(address.host, address.port, null) }
        val device = manager.awaitState(AsApi::class.java).device

        // Set by onSuccess; onFailure throws with the problem's text, so a failed rename fails the
        // test.
        var renamed = false
        val callback = object : RenameCallback {
            override fun onSuccess() { renamed = true }
            override fun onFailure(problem: RenameProblem) = throw AssertionError(problem.toString())
        }
        runBlocking { manager.renameSpeaker(device, "Kitchen", callback) }
        // renameSpeaker must have called back by the time runBlocking returns, or this check
        // fails.
        assertTrue(renamed)
        val api = manager.awaitState(AsApi::class.java).speakerConnection.api!!
        assertEquals(string_("Kitchen"), runBlocking { api.getValue(ApiPath.deviceName).getOrThrow() })
        // The user's speaker list carries the new name as well as the speaker itself.
        assertEquals(listOf("Kitchen"), manager.speakers.value.map { it.deviceName })

        // Forgetting goes through the deviceTracker with ON_FORGET; the manager must then reach
        // EmptyState, and the stored speakers for this uid must be empty.
        manager.deviceTracker.dispatch(device.id, DeviceEvent.ON_FORGET)
        manager.awaitState(EmptyState::class.java)
        assertEquals(emptyList<SpeakerDevice>(), manager.speakerStorage.readAllSpeakers(manager.userSession.uid))
    }
}
