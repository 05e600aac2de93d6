package app.auth

import app.session2.SessionManager
import app.session2.SessionRecord
import app.auth.SessionState

/**
 * Emitted when the state of a user session has changed.
 *
 * @property sessionTracker The session tracker
 * @property sessionRecord The session record
 * @property oldState The previous state
 */
data class UserSessionStateChanged(
    val sessionTracker: SessionManager,
    val sessionRecord: SessionRecord,
    val oldState: SessionState,
) : SessionProvider() {

    override val session: SessionManager get() = sessionTracker
}
