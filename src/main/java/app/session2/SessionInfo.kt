/*
 * Pairs a session's state machine with a flag that rejects further state changes once
 * auto-untracking starts.
 */
package app.session2

import state.identity.StateMachine

internal data class SessionInfo
internal constructor(
        val stateMachine: StateMachine,
        val isUntracking: Boolean
)
