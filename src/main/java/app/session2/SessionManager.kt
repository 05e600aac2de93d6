package app.session2

import state.identity.Identity
import state.identity.StateMachine

/**
 * Tracks named sessions (signed-in users, known speakers), each in its own state machine built
 * from [transitions]. Every tracked session is kept in [repository], so tracking survives an app
 * restart: [initialize] restores it and reports the restored records to the listener.
 *
 * A session that reaches one of [autoUntrackStates] is untracked by itself after the listener has
 * been told of the change.
 */
class SessionManager(
    private val repository: SessionRepository,
    transitions: List<SessionTransition>,
    val autoUntrackStates: Set<Enum<*>>,
    val logger: Logger2,
    val logTag: String,
) {
    private val transitionTable: Map<Identity, Enum<*>> =
        transitions.associate { Identity(it.event, it.states[0]) to it.states[1] }

    internal val sessions: MutableMap<String, SessionInfo> = LinkedHashMap()

    lateinit var listener: SessionListener

    /**
     * True while a state change is being written to the repository.
     */
    @Volatile
    var busy = false

    /**
     * Writes the record of a changed session and removes the record of an untracked one.
     */
    val handler = Handler()

    inner class Handler {
        fun begin(record: SessionRecord) = repository.updateSession(record)
        fun end(record: SessionRecord) = repository.removeSession(record.id)
    }

    /**
     * Restores the stored sessions and reports them, then reports every later change to
     * [listener].
     */
    @Synchronized
    fun initialize(listener: SessionListener) {
        this.listener = listener
        val records = repository.loadSessions()
        records.forEach { record -> sessions[record.id] = SessionInfo(newMachine(record.id, record.state), false) }
        logger.logInfo(logTag, "initialize: ${records.joinToString(transform = SessionRecordFormatter)}")
        listener.onSessionTrackerInitialized(this, records)
    }

    /**
     * Starts tracking a session in its initial state. A session that is already tracked is left
     * as it is.
     */
    @Synchronized
    fun track(sessionId: String, initialState: Enum<*>) {
        if (sessions.containsKey(sessionId)) {
            logger.logDebug(logTag, "track: session '$sessionId' is already tracked")
            return
        }
        val record = SessionRecord(sessionId, initialState)
        sessions[sessionId] = SessionInfo(newMachine(sessionId, initialState), false)
        repository.addSession(record)
        logger.logDebug(logTag, "track: ${SessionRecordFormatter(record)}")
        listener.onSessionTrackingStarted(this, record)
    }

    /**
     * Stops tracking a session and drops its stored record. An unknown id is ignored.
     */
    @Synchronized
    fun untrack(sessionId: String) {
        val info = sessions[sessionId] ?: return
        untrack(sessionId, info.stateMachine)
    }

    fun stopTracking(sessionId: String) = untrack(sessionId)

    @Synchronized
    internal fun untrack(sessionId: String, stateMachine: StateMachine) {
        synchronized(stateMachine) { stateMachine.untrackStates.clear() }
        sessions.remove(sessionId) ?: return
        val record = SessionRecord(sessionId, stateMachine.state)
        StateChangeAction.endSession(this, record).invoke()
        logger.logDebug(logTag, "untrack: ${SessionRecordFormatter(record)}")
        listener.onSessionTrackingStopped(this, record)
    }

    /**
     * Sends an event to a session's state machine. Returns false when the session is not tracked
     * or the event has no transition from its current state.
     */
    fun dispatch(sessionId: String, event: Enum<*>): Boolean {
        val info = synchronized(this) { sessions[sessionId] }
        if (info == null || info.isUntracking) {
            logger.logError(logTag, "dispatch: no session '$sessionId' for event $event")
            return false
        }
        val moved = info.stateMachine.fire(event)
        if (!moved) logger.logDebug(logTag, "dispatch: event $event ignored in state ${info.stateMachine.state}, sessionId = '$sessionId'")
        return moved
    }

    /**
     * Puts a session in a state without a transition, tracking it first when it is new.
     */
    fun setState(sessionId: String, state: Enum<*>) {
        val info = synchronized(this) { sessions[sessionId] ?: return track(sessionId, state) }
        info.stateMachine.force(state)
    }

    fun getState(sessionId: String): Enum<*>? = synchronized(this) { sessions[sessionId]?.stateMachine?.state }

    fun currentList(): List<SessionRecord> =
        synchronized(this) { sessions.map { (id, info) -> SessionRecord(id, info.stateMachine.state) } }

    private fun newMachine(sessionId: String, state: Enum<*>): StateMachine {
        val machine = StateMachine(state, transitionTable)
        val stateHandler = SessionStateHandler(sessionId, machine, this)
        machine.untrackStates.add(stateHandler::onStateChanged)
        return machine
    }
}
