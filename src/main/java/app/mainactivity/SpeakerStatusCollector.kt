package app.mainactivity

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import app.alarm2.AlarmFlowSource
import com.dravovex.connect.main.MainWithPlayerActivity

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
            .collect(ActivityFlowHandler(activity, 4))
    }
}
