package app.auth

/**
 * What a user session holds in its current state: [Active] carries the signed-in user and its
 * open Koin scope; every other state is just the tracker's [SessionState].
 */
abstract class SessionStatus

/**
 * A tracked session that is not active, in [state].
 */
data class Inactive(val state: SessionState) : SessionStatus()
