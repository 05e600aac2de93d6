package app.speaker5

/**
 * No speaker is selected. Stateless, so one shared instance is used instead of new ones.
 */
object IdleState : SpeakerState()
