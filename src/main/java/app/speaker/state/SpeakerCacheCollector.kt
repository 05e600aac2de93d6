/*
 * Copies each value of a float StateFlow into an AnimationScale; collection never completes.
 */
package app.speaker.state

import kotlinx.coroutines.flow.StateFlow

class SpeakerCacheCollector(
    val flow: StateFlow<Float>,
    val controller: AnimationScale
) {
    suspend fun collect(): Nothing {
        flow.collect(ActionHandler(controller, 0))
    }
}
