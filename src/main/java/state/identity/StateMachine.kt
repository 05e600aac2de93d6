package state.identity

/**
 * One session's finite state machine. A transition is looked up by the (event, current state)
 * pair; an event with no transition from the current state is refused and leaves it unchanged.
 *
 * Every state change is reported to the callbacks in [untrackStates]; the tracker clears them when
 * it untracks the session, so a machine that is being dropped reports nothing further.
 */
class StateMachine(
    initialState: Enum<*>,
    private val transitions: Map<Identity, Enum<*>>,
) {
    val untrackStates: MutableList<(Enum<*>, Enum<*>) -> Unit> = mutableListOf()

    @Volatile
    var state: Enum<*> = initialState
        private set

    /**
     * Returns true when the event moved the machine. The callbacks run after the new state is set,
     * so they read it from [state].
     */
    fun fire(event: Enum<*>): Boolean {
        val (oldState, newState) = synchronized(this) {
            val next = transitions[Identity(event, state)] ?: return false
            val old = state
            state = next
            old to next
        }
        notifyChange(oldState, newState)
        return true
    }

    /**
     * Sets the state without a transition, as when a session is restored or forced to a state.
     */
    fun force(newState: Enum<*>) {
        val oldState = synchronized(this) {
            val old = state
            state = newState
            old
        }
        if (oldState != newState) notifyChange(oldState, newState)
    }

    private fun notifyChange(oldState: Enum<*>, newState: Enum<*>) {
        val callbacks = synchronized(this) { untrackStates.toList() }
        callbacks.forEach { it(oldState, newState) }
    }
}
