package app.session2

/**
 * state may be any enum; equality compares both sessionId and state.
 */
internal data class SessionRecord(val sessionId: String, val state: Enum<*>)
