package util

import app.device.DeviceSchedule
import app.speaker5.SpeakerDevice

/** The offer of this speaker as its model and firmware decide it. */
fun SpeakerDevice.toDeviceSchedule() = DeviceSchedule(model, firmwareVersion)
