package app.session.event

import app.session2.SessionManager

/**
 * What the speaker session tracker reports to the device manager.
 */
sealed class SessionEvent {
    abstract val sessionTracker: SessionManager

    fun tracker(): SessionManager = sessionTracker
}
