/*
 * Null here means either the 5 second limit expired or updateLocationAction found no location.
 */
package app.speaker5

import kotlinx.coroutines.withTimeoutOrNull
import settings.AnalyticsSettings

suspend fun delayedLocationUpdateAction(analytics: AnalyticsSettings, manager: DeviceManager) =
    withTimeoutOrNull(5000L) {
        updateLocationAction(analytics, manager)
    }
