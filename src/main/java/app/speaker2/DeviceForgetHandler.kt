/*
 * Leaves the info screen through a back press when a forgotten device is reported.
 */
package app.speaker2

import app.speaker5.SpeakerDevice

class DeviceForgetHandler(
    private val fragment: SpeakerInfoFragment
) : suspend (SpeakerDevice) -> Unit {

    override suspend fun invoke(device: SpeakerDevice) {

        fragment.activity?.onBackPressed()
    }
}
