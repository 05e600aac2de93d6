/*
 * Limits the view model's volume at once, then launches setVolumeContinuation without waiting, so
 * this returns before the volume is sent.
 */
package app.settings5

import ac.b0_2
import kotlinx.coroutines.launch
import app.settings2.VolumeSettingsViewModel

suspend fun startPlaybackCoroutine(device: VolumeSettingsViewModel, volume: Int, session: DeviceSession) {
    device.limitVolume(volume)
    b0_2.B0(session).launch {
        setVolumeContinuation(session, volume)
    }
}
