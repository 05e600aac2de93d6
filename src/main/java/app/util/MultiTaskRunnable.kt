/*
 * Dispatches one job on a payload whose expected type depends on an integer kind, so a single
 * Runnable class can be posted for many unrelated jobs. Each branch casts the payload to its own
 * type, so a kind paired with the wrong payload throws ClassCastException. Kind 3 reposts itself
 * every 30 seconds for as long as the scanner reports scanning. Any kind outside 0 to 8 falls to
 * the service-holder branch.
 */
package app.util

import android.content.IntentFilter
import android.os.Build
import app.common.Toaster
import app.speaker3.WifiSpeakerScanner
import app.eq.profile.RenameProfileDialog
import app.token.SettingsController
import app.speaker2.RenameSpeakerDialogFragment
import app.chromecast.setup.ChromecastActivationStateFragment
import app.compose2.ViewExtensions
import compat.ExecutorProvider
import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.storage.n_2
import com.dravovex.connect.R
import receiver.ScanResultsReceiver
import state.ConnectionState
import services.ServiceHolder
import services.TaskCallback
import services.TaskQueue
import logging.Logger

// Runs one of several small tasks on [payload], selected by [kind].
class MultiTaskRunnable(val payload: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            // Kind 0 rethrows the payload exception on whichever thread runs this Runnable.
            0 -> throw payload as RuntimeException
            1 -> { (payload as SettingsController).refresh(false); return }
            2 -> {
                val task = payload as n_2
                try {
                    task.e()
                } finally {
                    // The finally block makes the second call run even when the first throws, and
                    // that exception still propagates afterwards.
                    task.a()
                }
                return
            }
            3 -> {
                val scanner = payload as WifiSpeakerScanner
                val log = Logger.tree
                log.info("wifi scanning restart")
                if (scanner.isScanning) {
                    val sdkInt = Build.VERSION.SDK_INT
                    val wifiManager = scanner.wifiManager
                    val callback = scanner.scanResultsCallback
                    // Scan results callbacks on WifiManager need API 30, so the callback is
                    // detached and reattached only at that level or higher, and only if one
                    // exists.
                    if (sdkInt >= 30 && callback != null) {
                        wifiManager.unregisterScanResultsCallback(callback)
                    }
                    if (scanner.scanConditions.isSatisfied() && scanner.canScan()) {
                        log.debug("restarting..")
                        val oldReceiver = scanner.scanResultsReceiver
                        val context = scanner.context
                        // The old receiver is unregistered before the fresh one is registered, so
                        // two receivers are never registered for SCAN_RESULTS at the same time.
                        context.unregisterReceiver(oldReceiver)
                        val newReceiver = ScanResultsReceiver(scanner, 5)
                        scanner.scanResultsReceiver = newReceiver
                        context.registerReceiver(newReceiver, IntentFilter("android.net.wifi.SCAN_RESULTS"))
                        if (sdkInt >= 30 && callback != null) {
                            wifiManager.registerScanResultsCallback(ExecutorProvider.getMainExecutor(context), callback)
                        }
                        // startScan returns false when the scan request is not accepted, and the
                        // scanner is then notified through onScanFailed.
                        if (!wifiManager.startScan()) {
                            log.info("WifiManager.startScan failed")
                            scanner.onScanFailed()
                        }
                    }
                    // Reschedule the next restart while scanning is active
                    scanner.handler.postDelayed(MultiTaskRunnable(scanner, 3), 30000L)
                }
                return
            }
            4 -> {
                val fragment = payload as RenameProfileDialog
                fragment.nameEditText.requestFocus()
                fragment.dialog?.window?.setSoftInputMode(5)
                ViewExtensions.showKeyboard(fragment.nameEditText)
                return
            }
            5 -> { ViewExtensions.showKeyboard(payload as TextInputEditText); return }
            6 -> { ViewExtensions.showKeyboard((payload as RenameSpeakerDialogFragment).nameEditText); return }
            7 -> { Toaster.showResToast((payload as ChromecastActivationStateFragment).toaster, R.string.onboarding_chromecast_home_app_disabled_toast); return }
            8 -> {
                val queue = payload as TaskQueue
                val action = queue.action
                if (action != null) {
                    val state = action.state as ConnectionState
                    // The action is finished only while its connection state is neither closed nor
                    // done, and the pending task is cleared in either case.
                    if (!state.isClosed && !state.isDone) {
                        action.finish()
                    }
                }
                queue.pendingTask = null
                return
            }
            else -> {
                // Every other kind, including negative values, enqueues a TaskCallback of kind 11
                // on the connection registry, which must be a TaskQueue.
                val manager = (payload as ServiceHolder).serviceManager
                val registry = manager.mConnectionRegistry
                val callback = TaskCallback(manager, 11)
                (registry as TaskQueue).enqueue(callback)
            }
        }
    }
}
