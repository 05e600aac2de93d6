package app.auth

/**
 * What moves a user's session between its states (see LoginTransitions).
 */
enum class SessionEvent {
    LOGIN,
    LOGOUT,
    LOGOUT_AND_FORGET,
}
