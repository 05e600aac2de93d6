package app.mainactivity

import androidx.lifecycle.flowWithLifecycle
import app.alerts.AlertNotificationsViewModel
import app.notifications2.SpeakerNotification
import com.dravovex.connect.main.MainWithPlayerActivity
import timber.log.Timber

class PrimaryFlowCollector(
    val activity: MainWithPlayerActivity
) {
    /**
     * This suspends until cancelled. flowWithLifecycle collects alerts only while the activity is
     * at least STARTED.
     */
    suspend operator fun invoke() {
        val alertsVm = activity.deviceViewModel.value as AlertNotificationsViewModel
        val notificationsFlow = alertsVm.notifications()
        notificationsFlow.flowWithLifecycle(activity.lifecycle)
            .collect { showPendingDialogs(it) }
    }

    /**
     * An empty list dismisses the notification dialog shown. The shown dialog stays while its
     * notification is anywhere in the list; otherwise the first notification replaces it.
     */
    private fun showPendingDialogs(notifications: List<SpeakerNotification>) {
        val existingDialog = activity.findNotificationFragment()
        if (notifications.isEmpty()) {
            existingDialog?.dismiss()
            return
        }
        if (existingDialog != null) {
            if (notifications.any { it == existingDialog.notification }) {
                Timber.d("Already showing dialog for notification")
                return
            }
            existingDialog.dismiss()
        }
        activity.showNotification(notifications.first())
    }
}
