/*
 * A SetupBase case that carries a timer preset and an interaction-allowed flag.
 */
package app.sleeptimer

data class SetupTimer(val preset: TimerState, val interactionAllowed: Boolean) : SetupBase()
