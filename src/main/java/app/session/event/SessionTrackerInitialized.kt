package app.session.event

import app.session2.SessionManager
import app.session2.SessionRecord

/**
 * [로직] 세션 트래커가 초기화됐을때 발생되는 이벤트
 */
data class SessionTrackerInitialized(
    override val sessionTracker       : SessionManager,
    val sessionRecords                : List<SessionRecord>
) : SessionEvent()
