/*
 * Combined snapshot of history presence and the optional streaming settings state.
 */
package app.streamsettings

import app.settings2.PerformanceSettingsState

data class PerformanceSettingsUiData(
        val hasHistory: Boolean,
        val performanceSettingsState: PerformanceSettingsState?
)
