/*
 * Turns ApiNetworkInfo into a NetworkSection. A wired link wins when it is up with a cable
 * attached. Otherwise an up wireless link gives its SSID and a band found from its frequency. If
 * neither link is up, the result is a placeholder wireless entry named " - ".
 */
package app.network

import app.support3.NetworkMode
import com.dravovex.streamunlimitedapi.model.network.ApiNetworkInfo
import com.dravovex.streamunlimitedapi.model.network.ApiNetworkState

abstract class NetworkSectionFactory {
    companion object {
        fun createNetworkSection(apiNetworkInfo: ApiNetworkInfo): NetworkSection {
            // Both checks must pass, so a wired link that is up but has no cable falls through to
            // the wireless check.
            return if (apiNetworkInfo.wired.state == ApiNetworkState.up && apiNetworkInfo.wired.cableConnected)
                NetworkSection(networkName = " - ", networkConnectionType = WiredConnection.INSTANCE)
            else if (apiNetworkInfo.wireless.state == ApiNetworkState.up) {
                // A null SSID is shown with the same " - " placeholder as the wired case.
                val network = apiNetworkInfo.wireless.ssid ?: " - "
                val frequency = apiNetworkInfo.wireless.frequency
                // The band is the first one whose frequency range holds the reported frequency
                val networkConnectionType: NetworkMode = if (frequency != null)
                    // For example, 5180 lies in 4900..5895 and gives WifiBand5GHz. 5900 lies in no
                    // range, so it falls back to WirelessConnection.
                    wifiBands.filterValues { it.contains(frequency) }.keys.firstOrNull() ?: WirelessConnection.INSTANCE
                else WirelessConnection.INSTANCE
                NetworkSection(networkName = network, networkConnectionType = networkConnectionType)
            } else
                NetworkSection(networkName = " - ", networkConnectionType = WirelessConnection.INSTANCE)
        }

        /**
         * None of these ranges overlap, so at most one band can match a given frequency.
         */
        private val wifiBands = mapOf(
            WifiBand24GHz.INSTANCE to (2401..2495),
            WifiBand36GHz.INSTANCE to (3655..3695),
            WifiBand5GHz.INSTANCE to (4900..5895),
            WifiBand6GHz.INSTANCE to (5925..7125),
            WifiBand60GHz.INSTANCE to (57240..70200)
        )
    }
}
