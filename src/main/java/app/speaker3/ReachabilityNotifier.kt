package app.speaker3

import com.dravovex.streamunlimitedapi.model.base.url.SpeakerUrl
import kotlin.jvm.internal.b0_2
import vk.S
import vk.e0_2

class ReachabilityNotifier(
        private val connectedFlag: b0_2,
        private val connectionManager: SpeakerNetworkTracker,
        private val speakerKey: Key,
        private val speakerUrl: SpeakerUrl,
        private val resultFlag: b0_2
) {
    /**
     * Reachable is reported only while wifiNetworkId equals the key's SSID. Unreachable only needs
     * the key to still be tracked. Both also require scope.S().
     */
    fun notifyReachability(scope: e0_2) {
        if (connectedFlag.a) {
            if (scope.S() && connectionManager.trackedUrls.containsKey(speakerKey) && connectionManager.wifiNetworkId == speakerKey.ssid) {
                connectionManager.reachabilityHandler?.onReachableChanged(connectionManager, speakerUrl, true, resultFlag.a)
            }
        } else {
            if (scope.S() && connectionManager.trackedUrls.containsKey(speakerKey)) {
                connectionManager.reachabilityHandler?.onReachableChanged(connectionManager, speakerUrl, false, resultFlag.a)
            }
        }
    }
}
