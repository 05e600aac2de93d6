package app.settings5

import androidx.lifecycle.viewModelScope
import app.settings2.ButtonItem
import app.settings2.CategoryTitleUnderlined
import app.settings2.MultipleRadioChoiceSetting
import app.settings2.PreferencesItemWithSlider
import app.settings2.RadioModeSettingItem
import app.settings2.SeparatorItem
import app.settings2.SettingItem
import app.settings2.ThreeStateRadioItem
import app.settings2.TopSpacing
import app.settings2.TwoTextRowsWithToggle
import app.settings2.VolumeListener
import app.result2.Ok
import app.speaker.VolumeSettings
import com.dravovex.connect.R
import inputsource.ContentKey
import inputsource.InputSourceFeatures
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import volumestyle.VolumeStyle

/** The inputs a wake-up volume can be set for, in the order the choice lists them. */
private val resetSources = listOf(
    ContentKey.WIFI, ContentKey.BLUETOOTH, ContentKey.TV, ContentKey.OPTICAL, ContentKey.COAXIAL, ContentKey.USB,
    ContentKey.ANALOG,
)

/** The input's own wake-up volume; standby has none. */
private fun VolumeSettings.defaultVolumeSetting(source: ContentKey) = when (source) {
    ContentKey.WIFI -> defaultVolumeWifiSetting
    ContentKey.BLUETOOTH -> defaultVolumeBluetoothSetting
    ContentKey.TV -> defaultVolumeTvSetting
    ContentKey.OPTICAL -> defaultVolumeOpticalSetting
    ContentKey.COAXIAL -> defaultVolumeCoaxialSetting
    ContentKey.ANALOG -> defaultVolumeAnalogueSetting
    ContentKey.USB -> defaultVolumeUsbSetting
    ContentKey.STANDBY -> null
}

/** Whether each input wakes up at its own volume, those volumes, and the input the slider shows. */
private class PerSourceVolumes(val perSource: Boolean?, val volumes: Map<ContentKey, Int?>, val selected: ContentKey)

private fun VolumeDisplaySettingsViewModel.perSourceVolumes(settings: VolumeSettings): Flow<PerSourceVolumes> =
    combine(
        listOf<Flow<Any?>>(settings.advancedStandbyDefaultVolumeSetting.flow, connectionTypeFlow) +
            resetSources.map { settings.defaultVolumeSetting(it)!!.flow }
    ) { values ->
        // Each value comes as a result; a failed read counts as no value.
        PerSourceVolumes(
            (values[0] as? Ok<*>)?.value as Boolean?,
            resetSources.withIndex().associate { (index, source) -> source to (values[index + 2] as? Ok<*>)?.value as Int? },
            values[1] as ContentKey,
        )
    }

/**
 * The rows of the volume preferences for [settings]: how the main screen offers the volume, the
 * volume step, the limit switch with the maximum volume, and the volume the speaker wakes up with,
 * for all inputs or for each one. Each row writes its change to the speaker (the control style to
 * the app's settings), and the speaker's reply comes back through the flows as new rows.
 */
fun VolumeDisplaySettingsViewModel.settingsItems(settings: VolumeSettings): Flow<List<SettingItem>> = combine(
    settings.volumeStepSetting.flow,
    settings.volumeLimitSetting.flow,
    settings.maximumVolumeSetting.flow,
    settings.resetStandbyVolumeSetting.flow,
    combine(settings.resetDefaultVolumeLevelSetting.flow, perSourceVolumes(settings), ::Pair),
) { step, limited, maximum, resetResult, (resetLevelResult, sources) ->
    // The reset values come as results; a failed read counts as no value.
    val reset = (resetResult as? Ok<*>)?.value as Boolean?
    val resetLevel = (resetLevelResult as? Ok<*>)?.value as Int?
    fun write(block: suspend () -> Unit) {
        viewModelScope.launch { block() }
    }
    val items = ArrayList<SettingItem>()
    items.add(TopSpacing("0", 0))
    items.add(CategoryTitleUnderlined(R.string.settings_volume_preferences_category_title_volume_control))
    // The style the main screen's volume control takes, kept as ConfigReader reads it.
    val style = analytics.getString("volumeStyle")?.let { VolumeStyle.valueOf(it) } ?: VolumeStyle.SLIDER
    items.add(
        ThreeStateRadioItem(
            R.string.volume_control_ui_setting_subtitle,
            style.ordinal,
            listOf(
                R.string.volume_control_none to R.string.volume_style_none_accessibility,
                R.string.volume_control_slider to R.string.volume_style_slider_accessibility,
                R.string.volume_control_plus_minus to R.string.volume_style_stepper_accessibility,
            ),
            VolumeStyle.entries.map { chosen ->
                { _: Int ->
                    VolumeDisplaySettingsViewModel.logVolumeDisplayUpdate(this, chosen)
                    analytics.putString("volumeStyle", chosen.name)
                }
            },
        )
    )
    items.add(SeparatorItem("2"))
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
            // One volume for all inputs, or each input's own: the slider shows the chosen input's.
            val perSource = sources.perSource == true
            items.add(
                RadioModeSettingItem(
                    if (perSource) 1 else 0,
                    listOf(
                        R.string.setting_volume_reset_all_sources to R.string.setting_volume_reset_all_sources,
                        R.string.setting_volume_reset_individual_sources to R.string.setting_volume_reset_individual_sources,
                    ),
                    listOf(
                        { _: Int -> write { settings.advancedStandbyDefaultVolumeSetting.setValue(Ok(false)) } },
                        { _: Int -> write { settings.advancedStandbyDefaultVolumeSetting.setValue(Ok(true)) } },
                    ),
                )
            )
            val offered = InputSourceFeatures().run {
                listOf(wifiAvailable, bluetoothAvailable, tvAvailable, opticalAvailable, coaxAvailable, usbAvailable,
                    auxAvailable)
            }
            val inputs = resetSources.filterIndexed { index, _ -> offered[index] }
            if (perSource) {
                items.add(
                    MultipleRadioChoiceSetting(
                        inputs.map { source -> ButtonItem(source.id, source.id) { connectionTypeFlow.value = source } },
                        inputs.indexOf(sources.selected),
                    )
                )
            }
            items.add(
                PreferencesItemWithSlider(
                    R.string.settings_preferred_volume_reset_title, null,
                    (if (perSource) sources.volumes[sources.selected] else resetLevel) ?: 0, 0, 100, 1,
                    VolumeListener {
                        write {
                            val input = settings.defaultVolumeSetting(sources.selected)
                            if (perSource && input != null) input.setValue(Ok(it))
                            else settings.resetDefaultVolumeLevelSetting.setValue(Ok(it))
                        }
                    }
                )
            )
        }
    }
    items
}
