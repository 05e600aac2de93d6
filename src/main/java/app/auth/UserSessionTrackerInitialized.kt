/*
 * Event carrying the tracker and all its session records at initialization. The constructor and
 * the generated copy stay internal to the module.
 */
package app.auth

import app.session2.SessionManager
import app.session2.SessionRecord

@ConsistentCopyVisibility
public data class UserSessionTrackerInitialized internal constructor(
    val sessionTracker: SessionManager,
    val sessionRecords: List<SessionRecord>,
) : SessionProvider() {

    override val session: SessionManager get() = sessionTracker
}
