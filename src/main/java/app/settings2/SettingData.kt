package app.settings2

import android.content.Context
import androidx.annotation.StringRes

/**
 * What one preferences row shows and does: its title, a subtitle worked out when the row is
 * bound, and the action a tap runs.
 */
data class SettingData(
    @StringRes val settingTitle: Int,
    val settingSubtitle: (Context) -> String,
    val onClick: (Context) -> Unit,
)
