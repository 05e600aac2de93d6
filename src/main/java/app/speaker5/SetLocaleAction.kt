package app.speaker5

import app.collections.util.AppHelpers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger3
import settings.AnalyticsSettings

/**
 * Get current app locale, and set it to speaker
 *
 * @param analytics [AnalyticsSettings]
 * @param manager [DeviceManager]
 */
suspend fun setLocaleAction(analytics: AnalyticsSettings, manager: DeviceManager) {
    val localeString = AppHelpers.getAppLocale(manager.application)
    val speakerSettings = analytics.speakerSettings
    // The language is written on the IO dispatcher, and the log line runs only after that
    // finishes.
    withContext(Dispatchers.IO) {
        applySpeakerLanguage(speakerSettings, localeString)
    }
    Logger3.info("locale is set")
}
