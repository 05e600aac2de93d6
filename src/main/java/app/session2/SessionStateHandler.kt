/*
 * Reacts to one session's state transitions on behalf of SessionManager. It first checks that the
 * session is still tracked and not untracking, then logs the change. States in autoUntrackStates
 * flag the session, clear the machine's untrack states, notify the listener and untrack it if
 * still present. Other states run handler.begin while the manager is busy, then notify the
 * listener.
 */
package app.session2

import state.identity.StateMachine

internal class SessionStateHandler constructor(
        private val sessionId: String,
        private val stateMachine: StateMachine,
        private val manager: SessionManager
) {

    fun onStateChanged(oldState: Enum<*>, newState: Enum<*>) {
        val desc = "onStateChanged: '$oldState' -> '$newState', sessionId = '$sessionId'"

        val existingSession = manager.sessions[sessionId]

        // A missing or untracking session throws before logging, so a late transition never
        // reaches the listener.
        if (existingSession == null) throw IllegalStateException(" - session not found$desc")

        if (existingSession.isUntracking) throw IllegalStateException(" - session is untracking$desc")

        manager.logger.logDebug(manager.logTag, desc)

        val currentSessionRecord = SessionRecord(sessionId, newState)

        if (newState in manager.autoUntrackStates) {
            manager.logger.logDebug(manager.logTag, ", going to auto-untrack session..$desc")

            // Before triggering the untrack mechanism, mark the session as untracking first.
            val untrackingSession = existingSession.copy(isUntracking = true)
            // Storing the flagged copy first makes any transition raised during the listener
            // callback fail the isUntracking check.
            manager.sessions[sessionId] = untrackingSession

            // Clear the untrack-states while holding the state machine's monitor.
            synchronized(stateMachine) { stateMachine.untrackStates.clear() }

            manager.listener.onSessionStateChanged(manager, currentSessionRecord, oldState)

            // The listener may already have removed the session, so untrack runs only if the entry
            // remains.
            if (manager.sessions.containsKey(sessionId))
                manager.untrack(sessionId, untrackingSession.stateMachine)
        } else {
            val action = StateChangeAction.beginSession(manager, currentSessionRecord)

            // The manager is marked busy while the begin action runs.
            manager.busy = true
            // The finally block resets busy even when begin throws, and that exception then skips
            // the listener call.
            try { action.invoke() } finally { manager.busy = false }

            manager.listener.onSessionStateChanged(manager, currentSessionRecord, oldState)
        }
    }

}
