package app.login

import androidx.lifecycle.flowWithLifecycle
import app.speaker.state.ActionHandler
import app.ui.binding.PreferencesBinding
import com.dravovex.connect.login.LoginOrSignUpActivity

internal class LoginStatusCollector(
    private val activity: LoginOrSignUpActivity,
    private val model: PreferencesBinding
) {

    /**
     * Collects only while the activity is at least STARTED. The flow completes once the lifecycle
     * is destroyed.
     */
    suspend fun collect() {
        activity.viewModel.status.flowWithLifecycle(activity.lifecycle).collect(ActionHandler(model, 5))
    }
}
