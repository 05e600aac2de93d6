/*
 * Renders each SpeakerInfo emission into the screen's text views, logging it first.
 */
package app.speaker2

import app.network.WiredConnection
import app.common.NetworkNameFormatter
import app.logging.Logger3
import com.dravovex.connect.R

class SpeakerInfoUpdater(
    private val fragment: SpeakerInfoFragment
) : suspend (SpeakerInfo) -> Unit {

    override suspend fun invoke(info: SpeakerInfo) {
        Logger3.info("Speaker info: %s", info)
        with(fragment.binding) {
            name.text = info.name
            macAddress.text = info.macAddress
            ipAddress.text = info.ipAddress
            // Only the firmware version's significant numbers are shown.
            firmwareVersion.text = info.firmwareVersion.significantNumbers
            // A wired connection shows the Ethernet label, any other the formatted network name
            // with the placeholder for an empty value; with no network the placeholder is shown.
            network.text = info.network?.let {
                if (it.networkConnectionType == WiredConnection.INSTANCE) {
                    fragment.getString(R.string.network_type_ethernet)
                } else {
                    val emptyValueString = fragment.getString(R.string.empty_value_placeholder)
                    NetworkNameFormatter.format(it.networkName, emptyValueString)
                }
            } ?: fragment.getString(R.string.empty_value_placeholder)
        }
    }
}
