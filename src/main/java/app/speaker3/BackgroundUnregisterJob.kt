/*
 * Handles a foreground/background switch: in the foreground it restarts the owner's network
 * monitoring, and in the background it unregisters the owner's current network callback.
 */
package app.speaker3

import logging.Logger

internal class BackgroundUnregisterJob(private val owner: WifiNetworkMonitor) {
    suspend fun run(isForeground: Boolean) {
        if (isForeground) {
            owner.startMonitoring()
            return
        }
        Logger.info("Background detected, unregistering network callback")
        val manager = owner.connectivityManager
        val callback = owner.networkCallback.value
        try {
            manager.unregisterNetworkCallback(callback)
        } catch (e: Exception) {
            // Unregistering a callback that is not registered throws. This is only logged, so the
            // job ends normally.
            Logger.warn(e, "Cannot unregister network callback")
        }
    }
}
