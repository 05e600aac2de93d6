package app.speaker5

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger3
import settings.AnalyticsSettings

/**
 * Get current user location and set country code
 * to speaker. Returns null when no location or country code is known.
 *
 * @param analytics [AnalyticsSettings]
 * @param manager [DeviceManager]
 */
suspend fun updateLocationAction(
    analytics: AnalyticsSettings,
    manager: DeviceManager,
): Unit? {
    // Null means nothing was sent, either because there is no last known location or because it
    // has no country code.
    val st = manager.stateHolder.lastKnownLocation() ?: return null
    val countryCode = st.countryCode ?: return null
    val speakerSettings = analytics.speakerSettings
    run {
        // The country code is written on the IO dispatcher.
        withContext(Dispatchers.IO) {
            pushStringValue(speakerSettings, countryCode)
        }
    }
    Logger3.info("Location is set from app $countryCode")
    // Unit signals that the country code was pushed.
    return Unit
}
