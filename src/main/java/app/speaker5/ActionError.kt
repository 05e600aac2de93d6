package app.speaker5

import app.speaker5.SpeakerState

/**
 * Carries the exception of a failed action as a speaker state; like EmptyState, it holds no
 * device.
 */
data class ActionError(val error: Exception) : SpeakerState()
