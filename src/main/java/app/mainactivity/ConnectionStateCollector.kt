package app.mainactivity

import androidx.lifecycle.flowWithLifecycle
import app.privacy.SourceViewModel
import com.dravovex.connect.main.MainWithPlayerActivity

/**
 * Collects [SourceViewModel.commandChannel] while the activity is at least
 * STARTED and hands each value to [ActivityFlowHandler].
 */
internal class ConnectionStateCollector(
    private val activity: MainWithPlayerActivity,
) {
    suspend fun run() {
        val vm = activity.settingsViewModel.value as SourceViewModel
        // Collection stops when the activity drops below STARTED and a new collection starts each
        // time it returns.
        vm.commandChannel
            .flowWithLifecycle(activity.lifecycle)
            .collect(ActivityFlowHandler(activity, 2))
    }
}
