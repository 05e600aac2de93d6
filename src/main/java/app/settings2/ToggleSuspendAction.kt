package app.settings2

import app.speaker.SpeakerSettings
import kotlinx.coroutines.CoroutineScope

/**
 * Hands the app's analytics choice on to the connected speaker, which keeps the opposite: whether
 * its analytics are disabled.
 */
class ToggleSuspendAction(private val enabled: Boolean, private val speaker: SpeakerSettings) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        speaker.disableAnalytics.setValue(!enabled)
    }
}
