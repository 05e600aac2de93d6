package app.common

import androidx.appcompat.app.AppCompatDelegate

/**
 * The theme choices the user can pick; [code] is the AppCompat night mode, which is also the value
 * stored in the preferences, so a stored choice maps straight back to its mode.
 */
enum class DayNightMode(val code: Int) {
    MODE_NIGHT_NO(AppCompatDelegate.MODE_NIGHT_NO),
    MODE_NIGHT_YES(AppCompatDelegate.MODE_NIGHT_YES),
    MODE_NIGHT_FOLLOW_SYSTEM(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM),
}
