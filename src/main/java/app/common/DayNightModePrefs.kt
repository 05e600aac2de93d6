/*
 * Loads the stored day/night mode from SharedPreferences into a state flow when the object is
 * built, and reports whether the current configuration is dark.
 */
package app.common

import android.content.Context
import android.content.SharedPreferences
import kotlinx.coroutines.flow.MutableStateFlow

class DayNightModePrefs(val preferences: SharedPreferences) {
    fun isDarkMode(context: Context): Boolean {
        val configuration = context.resources.configuration
        val uiMode = configuration.uiMode and 48
        // The result is true only when uiMode masked with 48 equals 32.
        return uiMode != 0 && uiMode != 16 && uiMode == 32
    }

    /**
     * The flow is set once from loadNightMode. Nothing in this class updates it after
     * construction.
     */
    val modeFlow: MutableStateFlow<DayNightMode> = MutableStateFlow(loadNightMode())

    fun loadNightMode(): DayNightMode {
        // A missing key reads as -1. A stored number that matches no mode's code falls back to
        // follow-system.
        val storedVersion = preferences.getInt("pref_key_day_night_mode_version_1", -1)
        val result4 =
            DayNightMode.values().firstOrNull {
                it.code == storedVersion
            }
        return if (result4 != null) result4 else DayNightMode.MODE_NIGHT_FOLLOW_SYSTEM
    }
}
