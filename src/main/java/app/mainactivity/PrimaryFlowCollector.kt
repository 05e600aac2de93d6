package app.mainactivity

import androidx.lifecycle.flowWithLifecycle
import app.alerts.AlertNotificationsViewModel
import com.dravovex.connect.main.MainWithPlayerActivity

class PrimaryFlowCollector(
    val activity: MainWithPlayerActivity
) {
    /**
     * This suspends until cancelled. flowWithLifecycle collects alerts only while the activity is
     * at least STARTED.
     */
    suspend operator fun invoke() {
        val alertsVm = activity.deviceViewModel.value as AlertNotificationsViewModel
        val notificationsFlow = alertsVm.sharedAlerts
        notificationsFlow.flowWithLifecycle(activity.lifecycle)
            .collect(MainActivityFlowHandler(activity, 0))
    }
}
