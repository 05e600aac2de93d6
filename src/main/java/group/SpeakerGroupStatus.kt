package group

import app.device.DeviceSchedule
import app.events.EventQueue

/** Follows the connected speaker's group membership through its events. */
class SpeakerGroupStatus(val schedule: DeviceSchedule, val events: EventQueue)
