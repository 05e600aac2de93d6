package app.auth

/**
 * The state of a signed-in user's session. Stored by ordinal (session.storage.SessionStore), so
 * the order must not change.
 */
enum class SessionState {
    UNKNOWN,
    INACTIVE,
    ACTIVE,
    FORGOTTEN,
}
