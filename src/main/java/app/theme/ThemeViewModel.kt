package app.theme

import androidx.lifecycle.ViewModel
import app.common.DayNightMode
import app.common.DayNightModePrefs

/**
 * Holds the theme picked in [ThemeDialogFragment]; the pick is stored and applied only when the
 * user confirms it.
 */
class ThemeViewModel(val prefs: DayNightModePrefs) : ViewModel() {
    var dayNightMode: DayNightMode = prefs.modeFlow.value

    /** Drops an unconfirmed pick, so the dialog shows the stored theme again. */
    fun onCancel() {
        dayNightMode = prefs.modeFlow.value
    }
}
