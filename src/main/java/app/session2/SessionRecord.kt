package app.session2

/**
 * state may be any enum; equality compares both id and state.
 */
data class SessionRecord(val id: String, val state: Enum<*>)
