/*
 * Firmware check result carrying only the device, with no further data.
 */
package firmware.update

import app.speaker5.SpeakerDevice

data class Finishing(val device: SpeakerDevice) : FwCheckResult()
