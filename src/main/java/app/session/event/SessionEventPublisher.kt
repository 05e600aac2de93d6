/*
 * Turns session tracker callbacks into SessionEvent objects and passes each one to a single
 * handler function. Each callback casts the record's state to SessionState, logs it through
 * Timber, then wraps the tracker and record in the matching event. eventHandler must be assigned
 * before the tracker delivers any callback.
 */
package app.session.event

import app.session2.SessionListener
import app.session2.SessionManager
import app.session2.SessionRecord
import timber.log.Timber

/**
 * [로직] 세션 상태에 따라 이벤트 발행 리스너
 * @property eventHandler (SessionEvent) -> Unit 세션 이벤트 발생시 구독되어있는 핸들러를 호출
 */
class SessionEventPublisher : SessionListener{
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, so every
     * callback below fails until a handler is set.
     */
    lateinit var  eventHandler: (SessionEvent) -> Unit

    override fun onSessionStateChanged (
        sessionTracker      : SessionManager,
        sessionRecord       : SessionRecord,
        oldState            : Enum<*>
    ) {
        // Both casts throw ClassCastException when the tracker reports a state enum that is not an
        // SessionState.
        val prevState = oldState as SessionState
        val newState = sessionRecord.state as SessionState

        Timber.i("onSessionStateChanged: session ID = %s, states = (%s -> %s)",
            sessionRecord.id, prevState, newState)

        // The event carries only the old state; the new state is read later from
        // sessionRecord.state.
        eventHandler.invoke(
            SessionStateChanged (
                sessionTracker  = sessionTracker,
                sessionRecord   = sessionRecord,
                oldState        = prevState
            )
        )
    }

    override fun onSessionTrackingStopped (
        sessionTracker  : SessionManager,
        sessionRecord   : SessionRecord
    ) {
        // Because of this cast, a record whose state is not a SessionState throws before any event
        // is published.
        val state = sessionRecord.state as SessionState
        Timber.d("onSessionTrackingStopped: session ID = %s, state = %s", sessionRecord.id, state)
        eventHandler.invoke(
            SessionTrackingStopped(
                sessionTracker,
                sessionRecord
            )
        )
    }

    override fun onSessionTrackingStarted (
        sessionTracker  : SessionManager,
        sessionRecord   : SessionRecord
    ) {
        val initState = sessionRecord.state as SessionState
        Timber.d("onSessionTrackingStarted: session ID = %s, initState = %s", sessionRecord.id, initState)

        eventHandler.invoke(
            SessionTrackingStarted(
                sessionTracker,
                sessionRecord
            )
        )
    }

    override fun onSessionTrackerInitialized (
        sessionTracker  : SessionManager,
        sessionRecords  : List<SessionRecord>
    ) {
        // joinToString with these brackets logs, for example, [r1, r2] using each record's
        // toString; an empty list logs [].
        Timber.d("onSessionTrackerInitialized: %s",
            sessionRecords.joinToString(prefix = "[", postfix = "]"))

        eventHandler.invoke(
            SessionTrackerInitialized(
                sessionTracker,
                sessionRecords
            )
        )
    }
}
