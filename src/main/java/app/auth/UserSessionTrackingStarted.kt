/*
 * Event for a session whose tracking began. session returns the tracker, and the constructor and
 * copy stay internal to the module.
 */
package app.auth

import app.session2.SessionManager
import app.session2.SessionRecord

@ConsistentCopyVisibility
public data class UserSessionTrackingStarted internal constructor(
    val sessionTracker: SessionManager,
    val sessionRecord: SessionRecord
) : SessionProvider() {
    override val session: SessionManager get () = sessionTracker
}
