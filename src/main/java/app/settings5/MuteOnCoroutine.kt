/*
 * Emits Ok(true) to the view model's mute stream, then reports to analytics using the pending
 * update's mute value. The report carries null when nothing is pending.
 */
package app.settings5

import app.result2.Ok
import app.settings2.VolumeSettingsViewModel
import app.collections.util.AppHelpers

suspend fun muteOnCoroutine(session: DeviceSession, device: VolumeSettingsViewModel) {
    session.selectedDeviceFlow.l(true)
    device.mute.emit(Ok(true))
    val s = session.analytics
    val v = session.pendingUpdate.get()
    s.reportSettings(
        volumeReset = v?.mute?.let { AppHelpers.emitLoudness(it, true) }
    )
}
