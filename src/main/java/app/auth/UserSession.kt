package app.auth


/**
 * Represents a user session with its state.
 *
 * @param id Unique session identifier
 * @param state Current session state
 */
data class UserSession(
    val id: String,
    val state: SessionStatus,
) {
    init {
        when (state) {
            is Active -> {
                // An Active state must carry the Koin scope created under this session's id; other
                // states are accepted without checks.
                require(state.koinScope.id == id) {
                    "Koin scope ID ${state.koinScope.id} does not match session id $id"
                }
            }

            else -> {
                // do nothing
            }
        }
    }
}
