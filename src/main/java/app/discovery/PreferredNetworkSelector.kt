/*
 * Picks the available Wi-Fi network whose SSID equals the target, logs the choice, publishes it
 * through the fragment's status flow and writes its SSID into the network field. An empty list
 * leaves the loading indicator visible. Otherwise the indicator is hidden and tapping the field
 * opens a network picker.
 */
package app.discovery

import android.net.wifi.WifiInfo
import android.view.View
import wifisetup.AvailableWifiNetwork
import app.logging.Logger3

class PreferredNetworkSelector(
    private val networks: List<AvailableWifiNetwork>,
    private val wifiInfo: WifiInfo?,
    private val fragment: ManualSpeakerOnboardingFragment,
    private val targetSsid: String?
) {
    suspend fun select() = run {
        var preferred = null as AvailableWifiNetwork?
        for (network in networks) {
            preferred = network
            val logger = Logger3.tree
            val message = "Comparing ${network.ssid} vs $targetSsid"

            logger.log(message)
            val ssid = network.ssid

            if (ssid == targetSsid) {
                break
            }
            // Resetting after each mismatch means a loop with no match ends with preferred null,
            // so nothing is selected.
            preferred = null
        }

        val logger = Logger3.tree
        val selected = preferred
        val args = arrayOf(wifiInfo, selected, networks)
        val format = "Selecting preferred network [%s] found [%s] from available [%s]"

        logger.logFormatted(format, *args)

        val statusFlow = fragment.statusFlow

        statusFlow.value = selected

        val binding = fragment.binding!!
        binding.stepOne.secondView.wifiNetworkEdit.setText(selected?.ssid)
        if (networks.isEmpty()) {
            binding.stepOne.secondView.networksLoadingIndicator.visibility = View.VISIBLE
        } else {
            binding.stepOne.secondView.networksLoadingIndicator.visibility = View.GONE

            val wifiNetworkEdit = binding.stepOne.secondView.wifiNetworkEdit

            wifiNetworkEdit.setOnClickListener {
                // The flow's value is read at tap time, so the picker marks whatever is selected
                // then, not necessarily this call's choice.
                WifiNetworkPickerDialog.show(fragment.childFragmentManager, networks, fragment.statusFlow.value)
            }
        }
    }
}
