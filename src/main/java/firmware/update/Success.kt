/*
 * UI state carrying only the device, extending FwUiState rather than FwCheckResult.
 */
package firmware.update

import app.speaker5.SpeakerDevice

data class Success(val device: SpeakerDevice) : FwUiState()
