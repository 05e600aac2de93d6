package app.speaker5

/**
 * Nothing is known yet, or the selected speaker was forgotten. Stateless, so one shared instance
 * is used instead of new ones.
 */
object EmptyState : SpeakerState()
