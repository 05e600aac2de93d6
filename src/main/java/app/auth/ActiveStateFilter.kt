package app.auth

import app.session2.SessionRecord
import app.auth.SessionState

/**
 * Top-level filter for Active state (non-capturing, same instance across calls).
 */
object ActiveStateFilter : (SessionRecord) -> Boolean {
    /**
     * True only when the record's state equals SessionState.ACTIVE; no state is captured.
     */
    override fun invoke(record: SessionRecord) = record.state == SessionState.ACTIVE
}
