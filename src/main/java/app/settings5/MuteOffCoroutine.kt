/*
 * Emits Ok(false) to the view model's mute stream, then reports to analytics using the pending
 * update's mute value. The report carries null when nothing is pending.
 */
package app.settings5

import app.result2.Ok
import app.settings2.VolumeSettingsViewModel
import app.collections.util.AppHelpers

suspend fun muteOffCoroutine(session: DeviceSession, device: VolumeSettingsViewModel) {
    session.selectedDeviceFlow.l(false)
    device.mute.emit(Ok(false))
    val s = session.analytics
    val v = session.pendingUpdate.get()
    s.reportSettings(
        volumeReset = v?.mute?.let { AppHelpers.emitLoudness(it, false) }
    )
}
