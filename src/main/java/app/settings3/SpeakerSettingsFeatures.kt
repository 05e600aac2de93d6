/*
 * Immutable speaker settings values: boolean flags, nested do-not-disturb, subwoofer and schedule
 * data, and a drawable resource id for the cable mode hint.
 */
package app.settings3

import androidx.annotation.DrawableRes

data class SpeakerSettingsFeatures(
    val autoSwitchToTV: Boolean,
    val settingTopPanelLockEnable: Boolean,
    val doNotDisturb: DoNotDisturbSettings,
    val settingUsbCharging: Boolean,
    val subwooferSystem: SubwooferSystem,
    val scheduleFeatures: ScheduleFeatures,
    val cableMode: Boolean,
    @DrawableRes val cableModeHint: Int
)
