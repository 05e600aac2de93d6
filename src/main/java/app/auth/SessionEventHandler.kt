/*
 * Turns session-tracker callbacks into SessionProvider events. Each of the four listener methods
 * logs the session ID and states, wraps its arguments in the matching event object and passes it
 * to the single eventHandler callback. eventHandler must be assigned before the tracker calls any
 * method, because reading an unset lateinit property throws.
 */
package app.auth

import app.session2.SessionListener
import app.session2.SessionManager
import app.session2.SessionRecord
import logging.Logger

class SessionEventHandler : SessionListener {

    lateinit var eventHandler: (SessionProvider) -> Unit

    override fun onSessionStateChanged(
        sessionTracker: SessionManager,
        sessionRecord: SessionRecord,
        oldState: Enum<*>
    ) {
        // The casts to SessionState throw ClassCastException before any event is sent if either
        // state is an enum of another type.
        Logger.log("onSessionStateChanged: session ID = %s, states = (%s -> %s)", sessionRecord.id, oldState as SessionState, sessionRecord.state as SessionState)
        eventHandler(UserSessionStateChanged(sessionTracker, sessionRecord, oldState))
    }

    override fun onSessionTrackingStopped(sessionTracker: SessionManager, sessionRecord: SessionRecord) {
        Logger.log("onSessionTrackingStopped: session ID = %s, state = %s", sessionRecord.id, sessionRecord.state as SessionState)
        eventHandler(UserSessionTrackingStopped(sessionTracker, sessionRecord))
    }

    override fun onSessionTrackingStarted(sessionTracker: SessionManager, sessionRecord: SessionRecord) {
        Logger.log("onSessionTrackingStarted: session ID = %s, initState = %s", sessionRecord.id, sessionRecord.state as SessionState)
        eventHandler(UserSessionTrackingStarted(sessionTracker, sessionRecord))
    }

    override fun onSessionTrackerInitialized(
        sessionTracker: SessionManager,
        sessionRecords: List<SessionRecord>
    ) {
        // An empty record list is logged as "[]".
        Logger.log("onSessionTrackerInitialized: %s", sessionRecords.joinToString(prefix = "[", postfix = "]"))
        eventHandler(UserSessionTrackerInitialized(sessionTracker, sessionRecords))
    }
}
