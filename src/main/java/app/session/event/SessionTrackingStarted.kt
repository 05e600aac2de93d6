package app.session.event

import app.session2.SessionManager
import app.session2.SessionRecord

/**
 * [로직] 세션이 첫 실행될때 발생되는 이벤트
 * @property sessionRecord SessionRecord
 */
data class SessionTrackingStarted (
    override val sessionTracker       : SessionManager,
    val sessionRecord                 : SessionRecord,
): SessionEvent()
