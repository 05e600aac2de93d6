/*
 * Firmware check result holding only the device, with no version data.
 */
package firmware.update

import app.speaker5.SpeakerDevice

data class UpToDate(val device: SpeakerDevice) : FwCheckResult()
