/*
 * Waits up to five seconds for PreferencesRepository's latest state for these settings, giving
 * null on timeout.
 */
package app.speaker5

import app.settings.AnalyticsSettings
import kotlinx.coroutines.withTimeoutOrNull

class SpeakerDelayJob(
    private val target: AnalyticsSettings,
    private val state: DeviceManager,
) {

    suspend operator fun invoke(): Any? {
            val store = PreferencesRepository(target, state)
        return withTimeoutOrNull(5_000) { store.awaitLatestState() }
    }

}
