package app.session2

/**
 * Keeps the tracked sessions across app starts.
 */
interface SessionRepository {
    fun addSession(sessionRecord: SessionRecord)
    fun updateSession(sessionRecord: SessionRecord)
    fun removeSession(sessionId: String)
    fun loadSessions(): List<SessionRecord>
}
