package app.ui.helpers2

import app.collections.util.AppHelpers
import app.device.DeviceSchedule
import app.speaker5.SpeakerDevice
import util.toDeviceSchedule

/**
 * What a connected speaker offers, read from its model and firmware.
 */
object DeviceInfoHelpers {
    fun toDeviceInfo(device: SpeakerDevice): DeviceSchedule = device.toDeviceSchedule()
}

/** The sleep timer is an app feature of the speaker, offered while the sleep-timer feature is on. */
fun DeviceSchedule.supportsSleepTimer(): Boolean = isInAppMode() && AppHelpers.isSleepTimerEnabled()
