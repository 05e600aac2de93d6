/*
 * Caps setLocaleAction at 5 seconds, giving null instead of Unit on timeout.
 */
package app.speaker5

import kotlinx.coroutines.withTimeoutOrNull
import settings.AnalyticsSettings

suspend fun delayedLocaleAction(analytics: AnalyticsSettings, manager: DeviceManager) =
    withTimeoutOrNull(5000L) {
        setLocaleAction(analytics, manager)
    }
