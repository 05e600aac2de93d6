/*
 * Emits the reset-standby-volume toggle to the view model as Ok and reports it to analytics,
 * combined with the reset value held in the pending update.
 */
package app.settings5

import app.result2.Ok
import app.settings2.VolumeSettingsViewModel
import app.collections.util.AppHelpers

suspend fun applyVolumeResetCoroutine(
    isChecked: Boolean,
    device: VolumeSettingsViewModel,
    session: DeviceSession
) {
    if (isChecked) {
        device.advancedResetStandbyVolume.emit(Ok(isChecked))
        val state = session.pendingUpdate.get()
        session.analytics.reportSettings(
            volumeReset = state?.advancedResetStandbyVolume?.let { AppHelpers.emitLoudness(isChecked, it) }
        )
    } else {
        device.advancedResetStandbyVolume.emit(Ok(isChecked))
    }
    val s = session.analytics
    // With no pending update, or no stored reset value, the report carries null.
    val v = session.pendingUpdate.get()
    s.reportSettings(
        volumeReset = v?.advancedResetStandbyVolume?.let { AppHelpers.emitLoudness(isChecked, it) }
    )
}
