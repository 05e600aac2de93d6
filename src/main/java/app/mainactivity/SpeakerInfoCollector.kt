package app.mainactivity

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import app.auth.SessionManager
import com.dravovex.connect.main.MainWithPlayerActivity

internal class SpeakerInfoCollector(
    private val activity: MainWithPlayerActivity,
) {
    suspend fun run() {
        val sessionFlow = (activity.sessionState.value as SessionManager).currentUserFlow
        // Collected only while RESUMED; each pause cancels collection and resuming starts a new
        // one.
        sessionFlow
            .flowWithLifecycle(
                activity.lifecycle,
                Lifecycle.State.RESUMED,
            )
            .collect(ActivityFlowHandler(activity, 3))
    }
}
