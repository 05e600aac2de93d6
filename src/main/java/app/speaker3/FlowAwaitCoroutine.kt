/*
 * Collects self.pingClient.wifiState with a StateCollector, suspending for as long as collection
 * runs.
 */
package app.speaker3

suspend fun flowAwaitCoroutine(self: SpeakerNetworkTracker) {
    return self.pingClient.wifiState.collect(StateCollector(self, 0))
}
