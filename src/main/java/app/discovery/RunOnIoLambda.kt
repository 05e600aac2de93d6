/*
 * Runs SpeakerItem for the given speaker and config on the IO dispatcher and returns whatever it
 * produces as an untyped value; the passed scope is not used.
 */
package app.discovery

import app.config.AppConfig
import app.speaker5.SpeakerDevice
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RunOnIoLambda(
    val normalSpeaker: SpeakerDevice,
    val repository: AppConfig
) : suspend (CoroutineScope) -> Any? {
    override suspend operator fun invoke(scope: CoroutineScope): Any? {
        return withContext(Dispatchers.IO, SpeakerItem(normalSpeaker, repository))
    }
}
