/*
 * Value holder for the selected stream bitrate, with equality comparing that bitrate.
 */
package app.settings2

import com.dravovex.streamunlimitedapi.model.settings.KefStreamBitrate

data class PerformanceSettingsState(
    val streamBitrate: KefStreamBitrate
)
