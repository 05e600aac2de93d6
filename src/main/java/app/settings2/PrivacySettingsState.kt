/*
 * Groups the two privacy sources so callers can pass them as one object.
 */
package app.settings2

import app.stream.StreamSource

class PrivacySettingsState(
    val shareUsageWithGoogle: StreamSource,
    val disableAnalytics: StreamSource
)
