package app.session.event

/**
 * The life of one known speaker's connection. The order is stored (as ordinals) with each tracked
 * session and selects the device manager's handler, so it must not change.
 */
enum class SessionState {
    DISCONNECTED,
    RESOLVING,
    RESOLVED,
    CONNECTED,
    RESOLVE_FAILED,
    RECOVERING,
    FORGOTTEN,
}
