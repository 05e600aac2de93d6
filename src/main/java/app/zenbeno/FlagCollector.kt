/*
 * Suspend callback that writes a fixed flag into the settings' autoSwitchToTV.
 */
package app.zenbeno

import app.speaker.SpeakerSettings

internal class FlagCollector(private val flag: Boolean) : suspend (SpeakerSettings) -> Unit {
    override suspend fun invoke(flow: SpeakerSettings) {
        flow.autoSwitchToTV.setValue(flag)
    }
}
