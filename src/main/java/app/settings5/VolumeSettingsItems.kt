package app.settings5

import androidx.lifecycle.viewModelScope
import app.settings2.CategoryTitleUnderlined
import app.settings2.PreferencesItemWithSlider
import app.settings2.SeparatorItem
import app.settings2.SettingItem
import app.settings2.TopSpacing
import app.settings2.TwoTextRowsWithToggle
import app.settings2.VolumeListener
import app.result2.Ok
import app.speaker.VolumeSettings
import com.dravovex.connect.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * The rows of the volume preferences for [settings]: the volume step, the limit switch with the
 * maximum volume, and the volume the speaker wakes up with. Each row writes its change to the
 * speaker, and the speaker's reply comes back through the flows as new rows.
 */
fun VolumeDisplaySettingsViewModel.settingsItems(settings: VolumeSettings): Flow<List<SettingItem>> = combine(
    settings.volumeStepSetting.flow,
    settings.volumeLimitSetting.flow,
    settings.maximumVolumeSetting.flow,
    settings.resetStandbyVolumeSetting.flow,
    settings.resetDefaultVolumeLevelSetting.flow,
) { step, limited, maximum, resetResult, resetLevelResult ->
    // The reset values come as results; a failed read counts as no value.
    val reset = (resetResult as? Ok<*>)?.value as Boolean?
    val resetLevel = (resetLevelResult as? Ok<*>)?.value as Int?
    fun write(block: suspend () -> Unit) {
        viewModelScope.launch { block() }
    }
    val items = ArrayList<SettingItem>()
    items.add(TopSpacing("0", 0))
    items.add(CategoryTitleUnderlined(R.string.settings_volume_preferences_category_title_volume_control))
    // The step runs 1 to 10, as the speaker takes it.
    items.add(
        PreferencesItemWithSlider(
            R.string.settings_speaker_volume_sensitivity_title,
            R.string.settings_speaker_volume_sensitivity_subtitle,
            step?.toInt() ?: 1, 1, 10, 1,
            VolumeListener { write { settings.volumeStepSetting.setValue(it.toShort()) } }
        )
    )
    items.add(SeparatorItem("1"))
    items.add(
        TwoTextRowsWithToggle(
            R.string.settings_enable_limitation_title,
            R.string.settings_enable_limitation_subtitle,
            limited == true
        ) { write { settings.volumeLimitSetting.setValue(it) } }
    )
    // The maximum volume slider shows only while the limit is on.
    if (limited == true) {
        items.add(
            PreferencesItemWithSlider(
                R.string.settings_max_volume_limitation_title, null, maximum ?: 100, 0, 100, 5,
                VolumeListener { write { settings.maximumVolumeSetting.setValue(it) } }
            )
        )
    }
    // A speaker that reports no reset setting has no wake-up volume.
    if (reset != null) {
        items.add(CategoryTitleUnderlined(R.string.settings_volume_preferences_category_title_volume_wakeup))
        items.add(
            TwoTextRowsWithToggle(
                R.string.settings_volume_reset_enable_title,
                R.string.settings_volume_reset_enable_subtitle,
                reset == true
            ) { write { settings.resetStandbyVolumeSetting.setValue(Ok(it)) } }
        )
        if (reset == true) {
            items.add(
                PreferencesItemWithSlider(
                    R.string.settings_preferred_volume_reset_title, null, resetLevel ?: 0, 0, 100, 1,
                    VolumeListener { write { settings.resetDefaultVolumeLevelSetting.setValue(Ok(it)) } }
                )
            )
        }
    }
    items
}
