package app.session.event

import app.session2.SessionManager
import app.session2.SessionRecord

/**
 * [로직] 세션 상태 변경시 발생 이벤트
 */
data class SessionStateChanged (
    override val sessionTracker   : SessionManager,
    val sessionRecord             : SessionRecord,
    val oldState                  : SessionState
): SessionEvent()
