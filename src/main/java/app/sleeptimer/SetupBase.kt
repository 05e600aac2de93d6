package app.sleeptimer

/**
 * What the sleep-timer screen shows: a preset to start ([SetupTimer]) or a running countdown
 * ([TimerRunning]).
 */
abstract class SetupBase
