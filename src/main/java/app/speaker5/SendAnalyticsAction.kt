package app.speaker5

import logging.Logger3
import settings.AnalyticsSettings

/**
 * Send analytics settings to speaker
 *
 * @param analytics [AnalyticsSettings] send analytics settings
 * @param manager [DeviceManager]
 */
suspend fun sendAnalyticsAction(analytics: AnalyticsSettings, manager: DeviceManager) {
    // The preference stores "enabled" and defaults to true, so an unset key leaves analytics on.
    val disabled = !manager.errorReporter.preferences.getBoolean("pref_key_app_and_speaker_analytics", true)
    analytics.setAnalyticsDisabled(disabled)
    Logger3.info("analytics is set")
}
