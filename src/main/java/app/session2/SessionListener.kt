package app.session2

/**
 * Told of every change the tracker makes to its sessions.
 */
interface SessionListener {
    fun onSessionTrackerInitialized(sessionTracker: SessionManager, sessionRecords: List<SessionRecord>)
    fun onSessionTrackingStarted(sessionTracker: SessionManager, sessionRecord: SessionRecord)
    fun onSessionStateChanged(sessionTracker: SessionManager, sessionRecord: SessionRecord, oldState: Enum<*>)
    fun onSessionTrackingStopped(sessionTracker: SessionManager, sessionRecord: SessionRecord)
}
