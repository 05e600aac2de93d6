/*
 * Reacts to a volume change by logging the state, then launching a coroutine. If the pending
 * update has reset-standby-volume set to true, the coroutine dispatches input for the current
 * host. Otherwise it refreshes the view model with the new volume.
 */
package app.settings5

import kotlinx.coroutines.launch
import logging.Logger3
import app.settings2.VolumeListener
import app.settings2.VolumeSettingsViewModel
import app.settings2.VolumeState
import vk.f0_2

class VolumeResetListener(
    val status: VolumeState,
    val session: DeviceSession,
    val device: VolumeSettingsViewModel
) : VolumeListener {
    override fun onVolumeChanged(newVolume: Int) {
        Logger3.instance.log("Volume reset ${hashCode()} progress: \n$status\n${session.pendingUpdate}\n$newVolume")
        val host = session.connectionTypeFlow.value
        // Throws if no update is pending.
        val current = session.pendingUpdate.get()!!
        Logger3.instance.log("Setting volume reset \n$current\n to $newVolume for $host")
        // A null flag counts as false and takes the refresh path.
        if (current.advancedResetStandbyVolume == true) {
            f0_2.g().launch {
                dispatchInputContinuation(host, device, newVolume)
            }
        } else {
            f0_2.g().launch {
                refreshContinuation(device, newVolume)
            }
        }
    }
}
