/*
 * Builds the ordered rows of the main settings screen from the current speaker holder, its
 * schedule, the account and build flags. Each row is a PreferencesItemBounded whose click handler
 * navigates through the shared PreferenceFlow, with spacer or separator items between rows.
 * Optional groups are spread in as arrays, or as empty arrays when their condition fails, so the
 * list length can change from call to call. Rows tied to the speaker are enabled according to
 * speakerState.
 */
package app.settings2

import com.dravovex.connect.R
import config.BuildConfig
import app.speaker5.ApiConnectionState
import app.speaker5.BaseGatewayHolder
import app.device.DeviceSchedule

class PreferencesListBuilder(
    private val viewModel: SettingsViewModel,
    private val navigator: PreferenceFlow
) {
    /**
     * speakerAvailable gates only the support row; a null speakerState disables every row whose
     * enabled flag depends on it.
     */
    fun build(
        speakerState: BaseGatewayHolder?,
        speakerAvailable: Boolean
    ): List<SettingItem> {
        val speaker = speakerState?.device
        // The model and firmware version are both null when there is no speaker.
        val schedule = DeviceSchedule(speaker?.model, speaker?.firmwareVersion)
        // The account is used only for the Chromecast activation group.
        val account = viewModel.source.currentAccount()
        // Every divider in the list gets its own sequential id
        var dividerCount = 0
        // Ids come out as "0", "1", and so on in list order, so they shift with the optional
        // groups: with the schedule group the performance spacer gets "3", and without it "2".
        val nextId = { (dividerCount++).toString() }
        return listOf(
            SeparatorItem(nextId()),
            SubtitleProvider2(viewModel, speakerState, 0)
                .let {
                    // Enabled only while the holder is an ApiConnectionState.
                    PreferencesItemBounded(
                        model = SettingData(R.string.settings_speaker_preferences_title, it, PreferenceClickHandler(navigator, PreferenceClickHandler.SPEAKER_PREFERENCES_FRAGMENT)),
                        enabled = (speakerState is ApiConnectionState)
                    )
                },
            SmallSpaceItem(nextId()),
            SubtitleProvider2(viewModel, speakerState, 1)
                .let {
                    // The group after this row adds a spacer and a schedule row only when the
                    // schedule is empty or recurring; its subtitle asks the schedule for a
                    // description each time it is read.
                    PreferencesItemBounded(
                        model = SettingData(R.string.settings_volume_preferences_title, it, PreferenceClickHandler(navigator, PreferenceClickHandler.VOLUME_PREFERENCES_FRAGMENT)),
                        enabled = (speakerState is ApiConnectionState))
                },
            *schedule.takeIf { it.isEmpty() || it.isRecurring() }?.let { data ->
                arrayOf(
                    SmallSpaceItem(nextId()),
                    PreferencesItemBounded(
                        model = SettingData(R.string.settings_schedule_preferences_title,
                            { context -> data.getDescription(context) },
                            PreferenceClickHandler(navigator, PreferenceClickHandler.SCHEDULE_PREFERENCES_FRAGMENT)),
                        enabled = (speakerState is ApiConnectionState))
                )
            }
                ?: emptyArray(),
            SmallSpaceItem(nextId()),
            PreferencesItemBounded(
                model = SettingData(R.string.settings_performance_preferences_title, SubtitleProvider.PERFORMANCE_SUBTITLE, PreferenceClickHandler(navigator, PreferenceClickHandler.PERFORMANCE_PREFERENCES_FRAGMENT)),
                enabled = true),
            SmallSpaceItem(nextId()),
            PreferencesItemBounded(
                model = SettingData(R.string.settings_firmware_preferences_title, SubtitleProvider.FIRMWARE_SUBTITLE, PreferenceClickHandler(navigator, PreferenceClickHandler.FIRMWARE_PREFERENCES_FRAGMENT)),
                enabled = (speakerState != null)),
            SmallSpaceItem(nextId()),
            PreferencesItemBounded(
                model = SettingData(R.string.settings_application_preferences_title, viewModel::getApplicationPreferenceDescription, PreferenceClickHandler(navigator, PreferenceClickHandler.SETTINGS_PREFERENCES_FRAGMENT)),
                enabled = true
            ),
            *schedule.takeIf { it.supportsActivation() }
                ?.run {
                    // The activation group needs three things: schedule support for activation, a
                    // current account, and that account not yet activated. A failure at any step
                    // yields null and so the empty array.
                    account
                        ?.takeIf { !it.isActivated() }
                        ?.run {
                            arrayOf(
                                SeparatorItem(nextId()),
                                PreferencesItemBounded(
                                    SettingData(
                                        R.string.settings_chromecast_activation_title,
                                        SubtitleProvider.CHROMECAST_SUBTITLE,
                                        PreferenceClickHandler(navigator, PreferenceClickHandler.CHROMECAST_ACTIVATION_FRAGMENT)
                                    ),
                                    enabled = (speakerState != null)))
                        }
                }
                ?: emptyArray(),
            SeparatorItem(nextId()),
            PreferencesItemBounded(
                model = SettingData(R.string.settings_support_preferences_title, SubtitleProvider.SUPPORT_SUBTITLE, PreferenceClickHandler(navigator, PreferenceClickHandler.SUPPORT_PREFERENCES_FRAGMENT)),
                enabled = speakerAvailable
            ),
            SmallSpaceItem(nextId()),
            PreferencesItemBounded(
                model = SettingData(R.string.settings_about_preferences_title, SubtitleProvider.ABOUT_SUBTITLE, PreferenceClickHandler(navigator, PreferenceClickHandler.ABOUT_PREFERENCES_FRAGMENT)),
                enabled = true
            ),
            SeparatorItem(nextId()),
            *when {
                // The feature-toggle row and its closing separator appear only when
                // SHOW_DROPBOX_LOGS is false.
                !BuildConfig.SHOW_DROPBOX_LOGS -> {
                    arrayOf(
                        PreferencesItemBounded(
                            model = SettingData(R.string.settings_application_develop_preferences_title, SubtitleProvider.FEATURE_TOGGLE_SUMMARY, PreferenceClickHandler(navigator, PreferenceClickHandler.FEATURE_TOGGLE_PREFERENCES_FRAGMENT)),
                            enabled = true
                        ),
                        SeparatorItem(nextId()),
                    )
                }
                else -> emptyArray()
            })
    }
}
