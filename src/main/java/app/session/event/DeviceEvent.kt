package app.session.event

import app.session2.SessionTransition

/**
 * What happens to a known speaker's connection; each event moves its session between the
 * [SessionState]s listed in [transitions].
 */
enum class DeviceEvent {
    ON_CONNECT,
    ON_RESOLVING,
    ON_RESOLVED,
    ON_RESOLVE_FAILED,
    ON_CONNECTION_ERROR,
    ON_DISCONNECT,
    ON_FORGET;

    companion object {
        private fun move(event: DeviceEvent, from: SessionState, to: SessionState) =
            SessionTransition(event, listOf(from, to))

        /**
         * A speaker is found (resolved) on the network before it is connected; a lost connection
         * is recovered by resolving it again. Any state may be disconnected or forgotten.
         */
        val transitions: List<SessionTransition> = listOf(
            move(ON_CONNECT, SessionState.DISCONNECTED, SessionState.RESOLVING),
            move(ON_CONNECT, SessionState.RESOLVE_FAILED, SessionState.RESOLVING),
            move(ON_CONNECT, SessionState.RESOLVED, SessionState.CONNECTED),
            move(ON_RESOLVING, SessionState.DISCONNECTED, SessionState.RESOLVING),
            move(ON_RESOLVING, SessionState.RESOLVE_FAILED, SessionState.RESOLVING),
            move(ON_RESOLVING, SessionState.CONNECTED, SessionState.RESOLVING),
            move(ON_RESOLVING, SessionState.RECOVERING, SessionState.RESOLVING),
            move(ON_RESOLVED, SessionState.RESOLVING, SessionState.RESOLVED),
            move(ON_RESOLVED, SessionState.RECOVERING, SessionState.CONNECTED),
            move(ON_RESOLVE_FAILED, SessionState.RESOLVING, SessionState.RESOLVE_FAILED),
            move(ON_CONNECTION_ERROR, SessionState.CONNECTED, SessionState.RECOVERING),
            move(ON_CONNECTION_ERROR, SessionState.RESOLVED, SessionState.RESOLVE_FAILED),
        ) + SessionState.entries.filter { it != SessionState.FORGOTTEN }.flatMap { state ->
            listOfNotNull(
                if (state != SessionState.DISCONNECTED) move(ON_DISCONNECT, state, SessionState.DISCONNECTED) else null,
                move(ON_FORGET, state, SessionState.FORGOTTEN),
            )
        }
    }
}
