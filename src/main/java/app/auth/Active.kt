package app.auth

import app.profile.Account2
import org.koin.core.scope.Scope

/**
 * Represents a user session that is active.
 *
 * @param user The logged-in user
 * @param koinScope The isolated Koin scope for this user; must be open
 */
data class Active(
    val user: Account2,
    val koinScope: Scope,
) : SessionStatus() {
    /**
     * Rejects an already closed scope with IllegalArgumentException, so every Active starts out
     * holding an open scope.
     */
    init {
        require(!koinScope.closed) { "Koin scope must not be closed, scope ID: ${koinScope.id}" }
    }
}
