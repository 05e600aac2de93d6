/*
 * Maps a numeric kind to the subtitle text of a settings row, resolving strings from the given
 * context on each call. The companion holds shared instances for kinds 2 to 9, alongside two
 * identity converters.
 */
package app.settings2

import android.content.Context
import com.dravovex.connect.R
import qa.toggles.FeatureToggle
import storage.readState
import util.orFalse

/**
 * Returns a localized subtitle or status description for a preference item displayed in the
 * settings list.
 */
class SubtitleProvider(val kind: Int) : (Context) -> String {

    /**
     * Kinds 2 and 3 give the same text, and any kind outside 2 to 8 gives the firmware subtitle.
     * Kind 7 appends the list of enabled keys through its toString, for example "[a, b]", or "[]"
     * when none are on.
     */
    override fun invoke(context: Context) = when (kind) {
        2 -> context.getString(R.string.speaker_list_item_connected)
        3 -> context.getString(R.string.speaker_list_item_connected)
        4 -> context.getString(R.string.settings_chromecast_activation_subtitle)
        5 -> context.getString(R.string.settings_support_preferences_subtitle)
        6 -> context.getString(R.string.settings_about_preferences_subtitle)

        // Lists the keys of all feature toggles that are currently switched on
        7 ->
            "Non-released. Feature toggles. \n" +
                    FeatureToggle.values()
                        .mapNotNull { toggle ->
                            if (toggle.readState().orFalse()) toggle.key else null
                        }

        8 -> context.getString(R.string.settings_performance_preferences_subtitle)

        else -> context.getString(R.string.settings_firmware_preferences_subtitle)
    }

    companion object {
        /**
         * Identity mapping: the slider readout shows the raw value unless another converter is
         * given.
         */
        @JvmField
        val INT_CONVERTER: (Int) -> Int = { it }

        @JvmField
        val STRING_CONVERTER: (String) -> String = { it }

        @JvmField
        val SPEAKER_LIST_CONNECTED = SubtitleProvider(2)

        @JvmField
        val SPEAKER_CONNECTED = SubtitleProvider(3)

        @JvmField
        val CHROMECAST_SUBTITLE = SubtitleProvider(4)

        @JvmField
        val SUPPORT_SUBTITLE = SubtitleProvider(5)

        @JvmField
        val ABOUT_SUBTITLE = SubtitleProvider(6)

        @JvmField
        val FEATURE_TOGGLE_SUMMARY = SubtitleProvider(7)

        @JvmField
        val PERFORMANCE_SUBTITLE = SubtitleProvider(8)

        @JvmField
        val FIRMWARE_SUBTITLE = SubtitleProvider(9)
    }
}
