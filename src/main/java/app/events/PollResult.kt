package app.events

/**
 * What one poll of the event queue gave: the events (EventsResult), a failure (ErrorEvents), or
 * nothing because no queue exists yet (DefaultEventSingleton).
 */
abstract class PollResult
