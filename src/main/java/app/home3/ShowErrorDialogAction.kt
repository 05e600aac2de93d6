/*
 * Wraps a no-argument callback and exposes named shared instances for error-dialog actions. Only
 * showNoInternet does anything: it posts a DeviceRecord with the no-internet title and message
 * strings and the go-to-internet-settings kind to the shared event bus. The others are empty.
 */
package app.home3

import app.dialogs.DeviceKind
import app.dialogs.DeviceRecord
import com.dravovex.connect.R
import listeners.Listeners

class ShowErrorDialogAction(
    val show: () -> Unit
) {
    companion object {
        val dismiss = ShowErrorDialogAction {}
        val retry = ShowErrorDialogAction {}
        val openSettings = ShowErrorDialogAction {}
        val reportError = ShowErrorDialogAction {}
        val showNoInternet = ShowErrorDialogAction {
            Listeners.eventBus.post(
                DeviceRecord(
                    R.string.error_no_internet_connection_dialog_title,
                    R.string.error_no_internet_connection_dialog_message,
                    DeviceKind.GO_TO_INTERNET_SETTINGS
                )
            )
        }
        val showGeneric = ShowErrorDialogAction {}
    }
}
