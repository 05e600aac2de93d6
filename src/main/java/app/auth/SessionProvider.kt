package app.auth

import app.session2.SessionManager

/**
 * An event of the user-session tracker, as SessionEventHandler hands it on.
 */
abstract class SessionProvider {
    /** The tracker that raised the event. */
    abstract val session: SessionManager
}
