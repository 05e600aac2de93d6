package app.speaker.ui

/**
 * Runs [block] with the receiver's session and the state and value of each collected pair.
 */
class SessionCollector(
    val block: suspend (DeviceSession, SessionState, Any?) -> Unit,
    val receiver: HomeFragment,
) : suspend (Pair<SessionState, Any?>) -> Unit {
    /**
     * session is read on every pair, so each call gets the receiver's current session.
     */
    override suspend fun invoke(pair: Pair<SessionState, Any?>) {
        block(receiver.session, pair.first, pair.second)
    }
}
