/*
 * Tests the session tracker from app.session2 over SharedPreferences, using one tracker per user
 * built by tracker. Recorder captures what each tracker reports: restored records through
 * onSessionTrackerInitialized during initialize, and stopped ones through
 * onSessionTrackingStopped. The test drives one speaker through connect events, then starts
 * trackers again for the same user and for another user, and finally forgets the speaker.
 */
package app.session2

import android.content.Context
import app.session.event.DeviceEvent
import app.session.event.SessionState
import app.session.event.SessionTrackerPrefsStore
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * A speaker the user connects to is remembered per user with its connection state, comes back
 * when the tracker starts again, and is dropped once forgotten.
 */
@RunWith(RobolectricTestRunner::class)
class SpeakerSessionTrackerTest {

    /**
     * Every tracker in the test shares this store; users are kept apart only by the user id given
     * to SessionTrackerPrefsStore.
     */
    private val preferences = RuntimeEnvironment.getApplication()
        .getSharedPreferences("SessionTrackerSharedPrefs", Context.MODE_PRIVATE)

    /**
     * Keeps only restored and stopped records; the other callbacks do nothing.
     */
    private class Recorder : SessionListener {
        val restored = mutableListOf<SessionRecord>()
        val stopped = mutableListOf<SessionRecord>()
        override fun onSessionTrackerInitialized(sessionTracker: SessionManager, sessionRecords: List<SessionRecord>) {
            restored += sessionRecords
        }
        override fun onSessionTrackingStarted(sessionTracker: SessionManager, sessionRecord: SessionRecord) {}
        override fun onSessionStateChanged(sessionTracker: SessionManager, sessionRecord: SessionRecord, oldState: Enum<*>) {}
        override fun onSessionTrackingStopped(sessionTracker: SessionManager, sessionRecord: SessionRecord) {
            stopped += sessionRecord
        }
    }

    private object Quiet : Logger2 {
        override fun logDebug(tag: String, message: String) {}
        override fun logInfo(tag: String, message: String) {}
        override fun logError(tag: String, message: String) {}
    }

    /**
     * initialize runs at once, so the listener's restored list is already filled when this
     * returns.
     */
    private fun tracker(user: String, listener: Recorder) =
        SessionManager(SessionTrackerPrefsStore(preferences, user), DeviceEvent.transitions, setOf(SessionState.FORGOTTEN), Quiet, "test")
            .also { it.initialize(listener) }

    @Test
    fun speakerSessionIsRememberedPerUserAndForgotten() {
        val first = tracker("user-1", Recorder())
        // The assertion below expects this start state and event sequence to end in CONNECTED.
        first.track("speaker-1", SessionState.DISCONNECTED)
        first.dispatch("speaker-1", DeviceEvent.ON_CONNECT)
        first.dispatch("speaker-1", DeviceEvent.ON_RESOLVED)
        first.dispatch("speaker-1", DeviceEvent.ON_CONNECT)

        val again = Recorder()
        val second = tracker("user-1", again)
        assertEquals(listOf(SessionRecord("speaker-1", SessionState.CONNECTED)), again.restored)
        // A tracker for user-2 restores nothing of user-1's sessions.
        assertEquals(emptyList<SessionRecord>(), Recorder().also { tracker("user-2", it) }.restored)

        second.dispatch("speaker-1", DeviceEvent.ON_FORGET)
        // Forgetting moves the record to FORGOTTEN, and the second tracker's recorder sees it
        // stopped.
        assertEquals(listOf(SessionRecord("speaker-1", SessionState.FORGOTTEN)), again.stopped)
        // A tracker started afterwards for user-1 restores nothing, so the forgotten record is no
        // longer stored.
        assertEquals(emptyList<SessionRecord>(), Recorder().also { tracker("user-1", it) }.restored)
    }
}
