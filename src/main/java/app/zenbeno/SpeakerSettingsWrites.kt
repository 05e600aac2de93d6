/*
 * Writes changes to the speaker's settings. The standby mode and wake-up source are set directly
 * on their values. Cable mode and master channel are wrapped in a SettingUpdater that apply runs,
 * and setStandbyState takes a ready updater. The two switch setters call the function that
 * updatePrimarySetting or updateSecondarySetting returns, passing these settings.
 */
package app.zenbeno

import app.speaker.SpeakerSettings
import com.dravovex.streamunlimitedapi.model.base.ApiWakeUpSource
import com.dravovex.streamunlimitedapi.settings.model.ApiStandbyMode
import com.dravovex.streamunlimitedapi.settings.model.CableMode
import com.dravovex.streamunlimitedapi.settings.model.MasterChannelMode

/** One change to the speaker's settings, written when run against its settings controller. */
interface SettingUpdater {
    /**
     * Runs with the settings as receiver, so an implementation reaches their values without naming
     * them.
     */
    suspend fun SpeakerSettings.update()
}

/** Runs [updater] against these settings. */
suspend fun SpeakerSettings.apply(updater: SettingUpdater) = with(updater) { update() }

suspend fun SpeakerSettings.setStandbyMode(mode: ApiStandbyMode) {
    standbyMode.setValue(mode)
}

suspend fun SpeakerSettings.setSecondWakeUpSource(source: ApiWakeUpSource) {
    wakeUpSource.setValue(source)
}

suspend fun SpeakerSettings.setCableModeUsing(mode: CableMode) = apply(CableModeUpdater(mode))

suspend fun SpeakerSettings.setMasterChannelMode(mode: MasterChannelMode) = apply(MasterChannelModeUpdater(mode))

/** USB charging, written through [StandbyStateUpdater]. */
suspend fun SpeakerSettings.setStandbyState(updater: StandbyStateUpdater) = apply(updater)

suspend fun SpeakerSettings.setPrimarySetting(isChecked: Boolean) = updatePrimarySetting(isChecked)(this)

suspend fun SpeakerSettings.setSecondarySetting(isChecked: Boolean) = updateSecondarySetting(isChecked)(this)
