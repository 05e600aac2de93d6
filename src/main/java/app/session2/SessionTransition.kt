package app.session2

/**
 * An event and the states it moves between: states[0] is the state the event applies in, states[1]
 * the state it leads to.
 */
class SessionTransition(val event: Enum<*>, val states: List<Enum<*>>)
