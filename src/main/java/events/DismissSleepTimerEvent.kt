package events

/**
 * Posted on the default EventBus when the user taps the sleep-timer header's action; the main
 * screen then opens the sleep timer, where the timer is changed or stopped.
 */
object DismissSleepTimerEvent
