/*
 * Produces a subtitle string for a settings entry from a fixed list of string resources. Some
 * entries are added only when the connected device supports them. The device comes from the
 * gateway holder, and the holder may be null, so speakerInfo receives a null device in that case.
 * The owner view model is stored but not read here. The resources are resolved with the given
 * context and joined into a single string.
 */
package app.settings2

import android.content.Context
import app.speaker5.BaseGatewayHolder
import app.nortevia.DeviceFeature
import app.speakerinfo.speakerInfo
import app.util.isFeatureSupported
import com.dravovex.connect.R

/**
 * Builds the comma separated subtitle of a settings entry:
 * type 0 is the speaker preferences entry, any other type the volume preferences entry.
 */
class SubtitleProvider2(
    private val owner: SettingsViewModel,
    private val state: BaseGatewayHolder?,
    private val type: Int
) : (Context) -> String {

    override fun invoke(ctx: Context): String {
        val items = when (type) {
            0 -> {
                val disp = state?.device
                disp?.model?.model
                // speakerInfo supplies the model and firmware version used for the feature checks
                // below.
                val info = speakerInfo(disp)
                mutableListOf(
                    R.string.settings_speaker_preferences_subtitle_power_options,
                    R.string.settings_speaker_preferences_subtitle_do_not_disturb,
                    R.string.settings_speaker_preferences_subtitle_speaker_system_options
                ).apply {
                    val speakerModel = info.speakerModel
                    val firmwareVersion = info.firmwareVersion
                    // The subwoofer entry is appended as a fourth item if either variant of the
                    // force wake-up feature is supported for this model and firmware.
                    if (isFeatureSupported(DeviceFeature.SUBWOOFER_FORCE_WAKE_UP, speakerModel, firmwareVersion) ||
                        isFeatureSupported(DeviceFeature.SUBWOOFER_FORCE_WAKE_UP_KW1, speakerModel, firmwareVersion)
                    ) add(R.string.preferences_subwoofer_speaker_system_options)
                }
            }

            else -> {
                val disp = state?.device
                mutableListOf(
                    R.string.settings_volume_preferences_subtitle_display,
                    R.string.settings_volume_preferences_subtitle_sensitivity,
                    R.string.settings_volume_preferences_subtitle_volume_limit,
                ).apply {
                    // The reset volume entry is added last, only when the speaker info reports
                    // support for it.
                    if (speakerInfo(disp).supportsResetVolume()) add(R.string.settings_volume_preferences_subtitle_reset_volume)
                }
            }
        }
        // joinToString uses its default ", " separator, so three resolved entries A, B and C
        // become "A, B, C".
        return items.joinToString { ctx.getString(it) }

    }
}
