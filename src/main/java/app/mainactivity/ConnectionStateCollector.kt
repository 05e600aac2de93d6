package app.mainactivity

import androidx.lifecycle.flowWithLifecycle
import app.privacy.PrivacyPolicyUpdateFragment
import app.privacy.SourceViewModel
import com.dravovex.connect.main.MainWithPlayerActivity

/**
 * Collects [SourceViewModel.commandChannel] while the activity is at least
 * STARTED and shows the privacy-policy update prompt for each value.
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
            .collect { PrivacyPolicyUpdateFragment.show(activity.supportFragmentManager) }
    }
}
