/*
 * A suspending collect that only asks the fragment's wifiNetworkMonitor to refresh and returns
 * nothing.
 */
package connectivity

import com.dravovex.connect.connectivityerror.ConnectivityErrorsHeaderFragment

public class ConnectionStateCollector(
    private val fragment: ConnectivityErrorsHeaderFragment
) {

    public suspend fun collect(
    ) {

        fragment.wifiNetworkMonitor.refresh()
    }
}
