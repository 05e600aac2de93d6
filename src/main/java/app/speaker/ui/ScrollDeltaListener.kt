package app.speaker.ui

import app.compose.ui.ScrollListener

/**
 * Moves the offset of [state] by each delta, keeping it between its smallest and largest anchor.
 */
class ScrollDeltaListener(
    val state: SpeakerScrollState
) : ScrollListener {

    override fun onDelta(delta: Float) {
        val updater = state.offsetUpdater
        val offset = state.offsetState
        // A NaN offset counts as 0, so a single delta still gives a finite target.
        val target = (if (offset.floatValue.isNaN()) 0f else offset.floatValue) + delta
        // With no anchors both bounds are NaN, and coerceIn then neither throws nor clamps, so the
        // target passes through unchanged.
        val minAnchor = state.anchors.positions.values.minOrNull() ?: Float.NaN
        val maxAnchor = state.anchors.positions.values.maxOrNull() ?: Float.NaN
        val clamped = target.coerceIn(minAnchor, maxAnchor)
        val targetState = updater.state
        targetState.offsetState.floatValue = clamped
        targetState.pendingOffsetState.floatValue = 0f
    }
}
