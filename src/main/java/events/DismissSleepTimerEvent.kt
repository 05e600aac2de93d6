package events

/** Posted on the default EventBus when the user asks, from the sleep-timer header, to end the timer. */
object DismissSleepTimerEvent
