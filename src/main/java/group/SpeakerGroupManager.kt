package group

import app.device.DeviceSchedule
import remote.SpeakerGroupApi

/** Builds and changes the multi-room group of the connected speaker. */
class SpeakerGroupManager(val api: SpeakerGroupApi, val schedule: DeviceSchedule)
