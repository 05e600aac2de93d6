/*
 * UI state holding only the device; its toString prints the name UpToDate, not UpToDateResult.
 */
package firmware.update

import app.speaker5.SpeakerDevice

data class UpToDateResult(val device: SpeakerDevice) : FwUiState() {
    override fun toString(): String = "UpToDate(device=$device)"
}
