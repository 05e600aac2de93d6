package app.mainactivity

import alarm.AlarmRingingFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import app.alarm2.AlarmFlowSource
import com.dravovex.connect.main.MainWithPlayerActivity
import com.dravovex.connect.sleeptimer.model.KefAlarm
import com.dravovex.streamunlimitedapi.alerts.ApiAlarmState

internal class SpeakerStatusCollector(
    private val activity: MainWithPlayerActivity,
) {
    suspend fun run() {
        // alarmsFlow() is called once; each return to RESUMED starts a new collection of that same
        // flow.
        val flow = (activity.alarmFlowSource.value as AlarmFlowSource).alarmsFlow()
        flow
            .flowWithLifecycle(
                activity.lifecycle,
                Lifecycle.State.RESUMED,
            )
            .collect { alarms -> showRingingAlarm(alarms) }
    }

    /**
     * Only a ringing alarm opens the ringing screen; other states leave a ringing screen as it is.
     */
    private fun showRingingAlarm(alarms: List<KefAlarm>) {
        if (alarms.none { it.state == ApiAlarmState.ringing }) return
        val fragmentManager = activity.supportFragmentManager
        // A ringing screen added a moment ago is found by its tag only once pending transactions
        // have run, so it is not shown twice.
        fragmentManager.executePendingTransactions()
        if (fragmentManager.findFragmentByTag("AlarmRingingFullscreenFragment") == null) {
            AlarmRingingFragment().show(fragmentManager, "AlarmRingingFullscreenFragment")
        }
    }
}
