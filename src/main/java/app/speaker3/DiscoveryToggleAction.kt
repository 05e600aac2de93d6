package app.speaker3

import app.speaker3.SpeakerRepository
import app.speaker3.ReachabilityHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

// Discovery toggle action: starts/stops polling and scanning jobs based on whether discovery is enabled.
// On enable: creates a ReachabilityHandler, connects it to the network tracker, recreates the polling
// coroutine scope and starts the background watchdog in it
// (runPeriodicWatchdog), then launches runScan in a separate coroutine scope. On disable: cancels the
// polling scope and the scan job and disconnects the reachability handler from the network tracker.
// Invoked by DiscoveryCollector2 once per toggle value.
internal class DiscoveryToggleAction(private val controller: SpeakerRepository) {

    /**
     * Enabling while already enabled replaces the reachability handler and cancels and rebuilds
     * the polling scope, so only one set of polling jobs runs.
     */
    suspend fun invoke(enabled: Boolean) {
        if (enabled) {
            val r = ReachabilityHandler(controller)
            controller.networkSelector.reachabilityHandler = r

            controller.pollingJob?.takeIf { it.isActive }?.cancel()
            // A cancelled scope cannot launch new coroutines, so a fresh one is created whenever
            // the old one was cancelled above or never existed.
            if (controller.pollingJob == null || !controller.pollingJob!!.isActive) {
                controller.pollingJob = CoroutineScope(SupervisorJob() + Dispatchers.Default)
            }

            // The jobs share a SupervisorJob, so one failing does not cancel the others.
            controller.pollingJob!!.launch {
                controller.runPeriodicWatchdog()
            }

            // The scan runs outside the polling scope, so disabling has to cancel it separately.
            controller.scanJob = MainScope().launch {
                controller.runScan()
            }
        } else {
            controller.pollingJob?.cancel()
            controller.scanJob?.cancel()
            controller.networkSelector.reachabilityHandler = null
        }
    }
}
