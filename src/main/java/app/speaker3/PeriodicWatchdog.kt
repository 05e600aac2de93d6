/*
 * Loops every 10 seconds while the scope is active, refreshing the repository's lastUpdated
 * timestamp when the app is in the foreground.
 */
package app.speaker3

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal class PeriodicWatchdog(
    private val owner: SpeakerRepository,
) {
    suspend fun run(coroutineScope: CoroutineScope) {
        while (coroutineScope.isActive) {
            delay(10000L)
            if (owner.settings.isForeground()) {
                val g = owner.lastUpdated
                // With a 10 s tick and a 9 s threshold, the value is bumped on every tick unless
                // something else set it within the last 9 s.
                if (System.currentTimeMillis() - g.value > 9000) {
                    g.value = System.currentTimeMillis()
                }
            }
        }
    }
}
