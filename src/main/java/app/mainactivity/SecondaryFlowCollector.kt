/*
 * Shows a firmware update dialog for each value on the forced update action flow of the activity's
 * favoritesViewModel, which must hold an AlertSeenStore.
 */
package app.mainactivity

import androidx.lifecycle.flowWithLifecycle
import app.alerts.AlertSeenStore
import app.firmware2.FirmwareUpdateDialog
import app.firmware2.ForcedFirmwareUpdateDialog
import com.dravovex.connect.main.MainWithPlayerActivity

class SecondaryFlowCollector(
    val activity: MainWithPlayerActivity
) {
    suspend operator fun invoke() {
        val seenStore = activity.favoritesViewModel.value as AlertSeenStore
        val actionsFlow = seenStore.mForcedUpdateActionChannel
        // flowWithLifecycle collects only while the activity is at least started, so invoke
        // suspends until the flow ends or its coroutine is cancelled. true shows the forced dialog
        // and false shows the regular one.
        actionsFlow.flowWithLifecycle(activity.lifecycle)
            .collect { forced ->
                if (forced) ForcedFirmwareUpdateDialog.show(activity.supportFragmentManager)
                else FirmwareUpdateDialog.show(activity.supportFragmentManager)
            }
    }
}
