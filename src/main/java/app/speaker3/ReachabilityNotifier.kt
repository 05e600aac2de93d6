/*
 * Reports a speaker URL's reachability to the tracker's handler, reading two shared boolean refs
 * that a probe fills in beforehand. Nothing is reported once the caller's scope is inactive or the
 * speaker key is no longer tracked.
 */
package app.speaker3

import com.dravovex.streamunlimitedapi.model.base.url.SpeakerUrl
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

class ReachabilityNotifier(
        private val connectedFlag: Ref.BooleanRef,
        private val connectionManager: SpeakerNetworkTracker,
        private val speakerKey: Key,
        private val speakerUrl: SpeakerUrl,
        private val resultFlag: Ref.BooleanRef
) {
    fun notifyReachability(scope: CoroutineScope) {
        if (connectedFlag.element) {
            // A reachable result also requires the tracker's current Wi-Fi network id to equal the
            // key's SSID; otherwise it is silently dropped.
            if (scope.isActive && connectionManager.trackedUrls.containsKey(speakerKey) && connectionManager.wifiNetworkId == speakerKey.ssid) {
                connectionManager.reachabilityHandler?.onReachableChanged(connectionManager, speakerUrl, true, resultFlag.element)
            }
        } else {
            // Unreachable is reported whatever Wi-Fi network is current.
            if (scope.isActive && connectionManager.trackedUrls.containsKey(speakerKey)) {
                connectionManager.reachabilityHandler?.onReachableChanged(connectionManager, speakerUrl, false, resultFlag.element)
            }
        }
    }
}
